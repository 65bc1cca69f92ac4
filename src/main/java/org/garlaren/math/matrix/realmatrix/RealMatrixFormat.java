package org.garlaren.math.matrix.realmatrix;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats a RealMatrix object to string representation.
 * 
 */
public class RealMatrixFormat {

    /** Default prefix. */
    private static final String DEFAULT_PREFIX = "[";
    /** Default suffix. */
    private static final String DEFAULT_SUFFIX = "]";
    /** Default separator. */
    private static final String DEFAULT_SEPARATOR = ", ";
    /** Prefix. */
    private final String prefix;
    /** Suffix. */
    private final String suffix;
    /** Separator between components. */
    private final String separator;

    /** The format used for components. */
    private NumberFormat format;

    public RealMatrixFormat() {
        this(DEFAULT_PREFIX, DEFAULT_SUFFIX, DEFAULT_SEPARATOR, getDefaultNumberFormat());
    }
    
    public RealMatrixFormat(final String prefix, final String suffix,
						          final String separator, final NumberFormat format) {
    	this.prefix = prefix;
        this.suffix = suffix;
        this.separator = separator;
        this.format = format;
    }
    
    public RealMatrixFormat(final String prefix, final String suffix,
            final String separator) {
    	this(prefix, suffix, separator, getDefaultNumberFormat());
    }
    
    /**
     * Create the default format used for the matrix components.
     * @return the default format.
     */
    protected static NumberFormat getDefaultNumberFormat() {
        return getDefaultNumberFormat(Locale.getDefault());
    }

    /**
     * Create the default format used for the matrix components.
     * @param locale the specific locale used by the format.
     * @return the default format.
     */
    protected static NumberFormat getDefaultNumberFormat(final Locale locale) {
        final NumberFormat nf = NumberFormat.getInstance(locale);
        nf.setMaximumFractionDigits(2);
        return nf;
    }
    
    /**
     * Formats a {@link RealVector} object to produce a string.
     * @param vector the object to format.
     * @return A formatted vector string.
     */
    public StringBuffer format(final RealVector vector) {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(prefix);
        for (int i = 0; i < vector.getSize(); i ++) {
            if (i > 0) {
                buffer.append(separator);
            }
            formatDouble(vector.getScalar(i), format, buffer);
            
        }
        buffer.append(suffix);
        return buffer;
    }
    
    /**
     * Formats a {@link RealMatrix} object to produce a string.
     * @param matrix the object to format.
     * @return A formatted matrix string.
     */
    public StringBuffer format(final RealMatrix matrix) {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(prefix);
        for (int i = 0; i < matrix.getRowDimension(); i ++) {
        	for (int j = 0; j < matrix.getColumnDimension(); j++)
        	{
        		if (j > 0) {
                    buffer.append(separator);
                }
                formatDouble(matrix.getScalar(i, j), format, buffer);
        	}
        	 
            if (i != matrix.getRowDimension() - 1)
            {
            	 buffer.append("\n");
            }
        }
        buffer.append(suffix);
        return buffer;
    }
	
	/**
     * Formats a double value and appends it; NaN and infinite values are skipped.
     * @param value the double value to format.
     * @return the buffer appended to.
     */
    protected StringBuffer formatDouble(final double value, final NumberFormat format, final StringBuffer toAppendTo) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
        } else {
        	String vStr = this.format.format(value);
            toAppendTo.append(vStr);
        }
        return toAppendTo;
    }
}
