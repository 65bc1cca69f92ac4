package org.garlaren.algorithm.component;

/**(utility)
 * store component id and its size
 * 
 */
public class ComponentIDSize {
    public int id, size;
    
    public ComponentIDSize(int id, int size){
        this.id=id;
        this.size=size;
    }
}
