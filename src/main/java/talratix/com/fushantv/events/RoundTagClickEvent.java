package talratix.com.fushantv.events;

import talratix.com.fushantv.entities.AroundEntity;

public class RoundTagClickEvent {
    AroundEntity.TagsBean tagid;

    public RoundTagClickEvent(AroundEntity.TagsBean tagid) {
        this.tagid = tagid;
    }

    public AroundEntity.TagsBean getTagid() {
        return tagid;
    }

    public void setTagid(AroundEntity.TagsBean tagid) {
        this.tagid = tagid;
    }
}
