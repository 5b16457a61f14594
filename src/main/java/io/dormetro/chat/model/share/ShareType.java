package io.dormetro.chat.model.share;

public enum ShareType {

    INSTAGRAM,

    TIKTOK,

    FACEBOOK,

    TWITTER,

    SYSTEM,

    SAVE;

    /**
     * Every constant has a case, so null comes back only when a new constant is added without one.
     * Add a case here for each new constant.
     */
    public ShareItemInfo create() {

        int res = 0;

        switch (this) {
            case INSTAGRAM:
                res = 2131230940;
                break;
            case TIKTOK:
                res = 2131230942;
                break;
            case FACEBOOK:
                res = 2131230939;
                break;
            case TWITTER:
                res = 2131230943;
                break;
            case SYSTEM:
                res = 2131230941;
                break;
            case SAVE:
                res = 2131230938;
                break;
        }

        if (res == 0) {
            return null;
        }

        return new ShareItemInfo(this, res);
    }

}
