package talratix.com.fushantv.events;

public class ShoucangEvent {

    String shoucangID;
    int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getShoucangID() {
        return shoucangID;
    }

    public void setShoucangID(String shoucangID) {
        this.shoucangID = shoucangID;
    }
}
