/*
 * Declares a public class that holds no fields, constructors or methods.
 */
package org.garlaren.algorithm.component;

public class StrongComponent {
}
