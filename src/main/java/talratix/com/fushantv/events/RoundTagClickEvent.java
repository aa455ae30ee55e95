/*
 * Wraps a single AroundEntity.TagsBean, given at construction and replaceable through the setter.
 */
package talratix.com.fushantv.events;

import talratix.com.fushantv.entities.AroundEntity;

public class RoundTagClickEvent {
    AroundEntity.TagsBean tag;

    public RoundTagClickEvent(AroundEntity.TagsBean tag) {
        this.tag = tag;
    }

    public AroundEntity.TagsBean getTag() {
        return tag;
    }

    public void setTag(AroundEntity.TagsBean tag) {
        this.tag = tag;
    }
}
