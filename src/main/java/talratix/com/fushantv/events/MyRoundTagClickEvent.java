package talratix.com.fushantv.events;

import talratix.com.fushantv.entities.AroundEntity;

public class MyRoundTagClickEvent {
    AroundEntity.TagsBean tagid;

    public MyRoundTagClickEvent(AroundEntity.TagsBean tagid) {
        this.tagid = tagid;
    }

    public AroundEntity.TagsBean getTagid() {
        return tagid;
    }

    public void setTagid(AroundEntity.TagsBean tagid) {
        this.tagid = tagid;
    }
}
