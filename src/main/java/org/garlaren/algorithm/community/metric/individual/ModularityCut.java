/*
 * Declares only the type, with no fields, methods or interface.
 */
package org.garlaren.algorithm.community.metric.individual;

public class ModularityCut {
}
