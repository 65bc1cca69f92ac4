/*
 * Contract for maximal clique finders: list cliques as vertex sets or write them, set the minimum
 * reported size and read the count.
 */
package org.garlaren.algorithm.community.clique;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.garlaren.algorithm.community.CommunityDetection;

public interface MaximalCliques extends CommunityDetection {
    public List findCommunityNodeSetList();
    
    public void findCommunities(Writer writer) throws IOException;
    
    public void setMinimalCliqueSize(int size);
    
    public int getCliques();
}
