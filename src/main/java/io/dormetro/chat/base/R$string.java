/*
 * Holds integer IDs of five string resources; code passes them to getString or similar calls to
 * get text for the current locale.
 */
package io.dormetro.chat.base;

public final class R$string {
    public static final int app_name = 2131886113;
    public static final int cancel = 2131886140;
    public static final int index_empty_tip = 2131886257;
    public static final int pull_more_tip = 2131886413;
    public static final int sure = 2131886460;

    private R$string() {
    }
}
