/*
 * Graph generator that can also return the communities planted in the graph it builds.
 */
package org.garlaren.algorithm.model.community;

import java.util.Collection;

import org.garlaren.algorithm.model.GraphGenerator;

public interface CommunityGenerator extends GraphGenerator{

	public Collection getCommunities();
}
