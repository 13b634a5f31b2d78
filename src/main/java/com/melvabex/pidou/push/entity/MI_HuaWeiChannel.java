package com.melvabex.pidou.push.entity;

/**
 * A push message as the vendor channel hands it over: {body: {title, text}, extra: {joke_id, push_type}}.
 */
public class MI_HuaWeiChannel {
    private Body body;
    private Extra extra;

    public Body getBody() {
        return body;
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * What the notification shows.
     */
    public static class Body {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * The joke the message opens and the kind of push.
     */
    public static class Extra {
        private String joke_id;
        private String push_type;

        public String getJoke_id() {
            return joke_id;
        }

        public String getPush_type() {
            return push_type;
        }
    }
}
