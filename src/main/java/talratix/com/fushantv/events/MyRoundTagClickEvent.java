/*
 * Wraps a single AroundEntity.TagsBean, passed to the constructor and replaceable later through
 * the setter.
 */
package talratix.com.fushantv.events;

import talratix.com.fushantv.entities.AroundEntity;

public class MyRoundTagClickEvent {
    AroundEntity.TagsBean tag;

    public MyRoundTagClickEvent(AroundEntity.TagsBean tag) {
        this.tag = tag;
    }

    public AroundEntity.TagsBean getTag() {
        return tag;
    }

    public void setTag(AroundEntity.TagsBean tag) {
        this.tag = tag;
    }
}
