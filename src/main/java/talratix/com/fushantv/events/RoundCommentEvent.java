package talratix.com.fushantv.events;

/**
 * 身边列表点了评论或回复。commentEntityIndex < 0 means a comment on the post itself, otherwise
 * the index of the comment being answered; y and height are the tapped view's screen position
 * and height in px.
 */
public class RoundCommentEvent {
    boolean willShow;
    int aroundEntityIndex;
    int commentEntityIndex;
    int y;
    int height;

    public RoundCommentEvent(boolean willShow, int aroundEntityIndex, int commentEntityIndex, int y, int height) {
        this.willShow = willShow;
        this.aroundEntityIndex = aroundEntityIndex;
        this.commentEntityIndex = commentEntityIndex;
        this.y = y;
        this.height = height;
    }

    public boolean isWillShow() {
        return willShow;
    }

    public void setWillShow(boolean willShow) {
        this.willShow = willShow;
    }

    public int getAroundEntityIndex() {
        return aroundEntityIndex;
    }

    public void setAroundEntityIndex(int aroundEntityIndex) {
        this.aroundEntityIndex = aroundEntityIndex;
    }

    public int getCommentEntityIndex() {
        return commentEntityIndex;
    }

    public void setCommentEntityIndex(int commentEntityIndex) {
        this.commentEntityIndex = commentEntityIndex;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
