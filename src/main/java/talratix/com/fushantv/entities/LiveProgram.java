/*
 * Describes one program entry as a mutable holder with private fields and paired accessors. It
 * declares no constructor, so a new instance starts with 0 in every int field and null in every
 * object field until the setters fill them. Channel details sit beside schedule details. The
 * channel logo is nested two levels deep: a ChannelLogoBean holds a square string and a
 * RectangleBean with dir, filename, host and filepath strings.
 */
package talratix.com.fushantv.entities;

public class LiveProgram {

    private int id;
    private String channel_id;
    /**
     * start_time and toff are ints while start, end and stime are strings; nothing here converts
     * between them or keeps them consistent, so each one has to be set on its own.
     */
    private int start_time;
    private int toff;
    private String theme;
    private String subtopic;
    private int type_id;
    private String dates;
    private String weeks;
    private String describes;
    private String start;
    private String end;
    /**
     * zhi_play, now_play and display are plain ints with no range check; an unset one reads as 0.
     */
    private int zhi_play;
    private int now_play;
    private int display;
    /**
     * Declared as Object, so any value, including null, can be stored; callers have to check its
     * runtime type before casting, or a ClassCastException follows.
     */
    private Object lave_time;
    private String channel_name;
    private String stime;
    /**
     * Null until set; reading through getChannel_logo().getRectangle() needs a null check at each
     * level, since neither bean is created here.
     */
    private ChannelLogoBean channel_logo;
    private String m3u8;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getToff() {
        return toff;
    }

    public void setToff(int toff) {
        this.toff = toff;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getSubtopic() {
        return subtopic;
    }

    public void setSubtopic(String subtopic) {
        this.subtopic = subtopic;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getZhi_play() {
        return zhi_play;
    }

    public void setZhi_play(int zhi_play) {
        this.zhi_play = zhi_play;
    }

    public int getNow_play() {
        return now_play;
    }

    public void setNow_play(int now_play) {
        this.now_play = now_play;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public Object getLave_time() {
        return lave_time;
    }

    public void setLave_time(Object lave_time) {
        this.lave_time = lave_time;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public ChannelLogoBean getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(ChannelLogoBean channel_logo) {
        this.channel_logo = channel_logo;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    /**
     * Static nested, so it can be created without a LiveProgram instance; it declares no
     * constructor either, and both of its fields start as null.
     */
    public static class ChannelLogoBean {

        private String square;
        private RectangleBean rectangle;

        public String getSquare() {
            return square;
        }

        public void setSquare(String square) {
            this.square = square;
        }

        public RectangleBean getRectangle() {
            return rectangle;
        }

        public void setRectangle(RectangleBean rectangle) {
            this.rectangle = rectangle;
        }

        /**
         * Four independent strings; nothing here combines host, dir, filepath or filename, so any
         * joined value is built by callers.
         */
        public static class RectangleBean {

            private String dir;
            private String filename;
            private String host;
            private String filepath;

            public String getHost() {
                return host;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public String getDir() {
                return dir;
            }

            public void setDir(String dir) {
                this.dir = dir;
            }

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }
        }
    }
}
