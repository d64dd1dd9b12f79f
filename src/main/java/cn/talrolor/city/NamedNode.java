/*
 * Named node whose buildGraph receives direct and transitive requirement lists.
 */
package cn.talrolor.city;

import java.util.List;

public interface NamedNode {

    String getName();

    void buildGraph(List<NamedNode> requires, List<NamedNode> transitiveRequires);
}
