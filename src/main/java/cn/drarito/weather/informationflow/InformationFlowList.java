/*
 * Raw list whose reads cast each element to InformationFlow, so get and getFlow throw
 * ClassCastException for any other element.
 */
package cn.drarito.weather.informationflow;

import java.util.ArrayList;

public final class InformationFlowList extends ArrayList {
    public final InformationFlow getFlow(int index) {
        return (InformationFlow)super.get(index);
    }

    @Override
    public final Object get(int index) {
        return getFlow(index);
    }
}
