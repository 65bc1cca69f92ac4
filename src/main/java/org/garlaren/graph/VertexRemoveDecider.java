package org.garlaren.graph;

import org.garlaren.graph.vertex.Vertex;

/** 当执行遍历删除顶点时，判断顶点是否删除的决定接口 */
public interface VertexRemoveDecider {
	/** 返回是否删除当前的顶点 */
	boolean isRemove(Vertex vertex);
	/** 在删除之前添加的行为 */
	void beforeRemove();
	/** 在删除之后添加的行为 */
	void afterRemove();
}
