package org.garlaren.utils;

/**
 * Holds application global-scope keys and values.
 *
 */
public final class GlobalEnvValue {
	
	/*
	 * Graph Global Env key 	
	 */
	/**
	 * to key Coordinates, the Key is for Group Vertex Coordinates, it is a Point!
	 */
	public final static String COORDINATES_KEY = "COORDINATES_KEY";
	/**
	 * to key vertex border color
	 */
	public final static String VERTEX_BORDER_COLOR_KEY = "VERTEX_BORDER_COLOR_KEY";
	/**
	 * to key vertex interior color
	 */
	public final static String VERTEX_INTERIOR_COLOR_KEY = "VERTEX_INTERIOR_COLOR_KEY";
	/**
	 * to key vertex get font
	 */
	public final static String VERTEX_FONT_KEY = "VERTEX_FONT_KEY";

	/**
	 * this is for the vertex label
	 */
	public final static String VERTEX_LABEL = "VERTEX_LABEL";
	/**
	 * this is for judging whether the vertex label is show or not!
	 */
	public final static String IS_VERTEX_LABEL_SHOW = "IS_VERTEX_LABEL_SHOW";

	/**
	 * this is is for GraphCanvas zoom scale
	 * 
	 */
	public final static String ZOOM_SCALE = "zoomScale";
	
	/*
	 * AnnotatedGraph Global Env Key
	 */
	/**
	 * to key for the common edge weight
	 */
	public final static String COMMON_EDGE_WEIGHT_KEY = "COMMON_EDGE_WEIGHT_KEY";
	
	/**
	 * to key for the common node weight
	 */
	public final static String COMMON_NODE_WEIGHT_KEY = "COMMON_NODE_WEIGHT_KEY";
	/**
	 * to key vertex centrality
	 */
	public final static String VERTEX_CENTRALITY_KEY = "VERTEX_CENTRALITY_KEY";

	/**
	 * this key is for exhibiting the time series, it stand for the Edge
	 */
	public final static String COMMON_EDGE_TEMPORALITY_KEY = "COMMON_EDGE_TEMPORALITY_KEY";
	
	/**
	 * this is for exhibiting the edge is hidden or shown
	 */
	public final static String IS_EDGE_SHOWN_KET = "IS_EDGE_SHOWN";

	/**
	 * this is for exhibiting the vertex is hidden or shown!
	 */
	public final static String IS_VERTEX_SHOWN_KET = "IS_VERTEX_SHOWN";
	
	public final static String MATRIX_VERTEX_COLOR = "MATRIX_VERTEX_COLOR";
	public final static String MATRIX_VERTEX_RECT = "MATRIX_VERTEX_RECT";
	
	public final static String VIEW_SCALE = "VIEW_SCALE";
	public final static String VISUAL_VERTEX_ITEM = "VertexShaper";
	
	/*
	 * Graph Vertex is in which type?
	 */
	public static int LONG_VERTEX = 1; /* long id*/
	public static int INT_VERTEX = 2; /* int id*/
	public static int STRING_VERTEX = 3;

}
