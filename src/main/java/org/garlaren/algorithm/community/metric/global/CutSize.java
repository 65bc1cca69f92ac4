/*
 * Holds no state or logic; only an empty constructor is declared.
 */
package org.garlaren.algorithm.community.metric.global;

public class CutSize
{
    public CutSize()
    {
    }
}
