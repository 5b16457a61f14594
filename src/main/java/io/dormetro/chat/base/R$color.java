/*
 * Holds integer IDs for color resources. Each value names a resource entry and is not an ARGB
 * color, so code must resolve it through Resources or ContextCompat.getColor before drawing with
 * it. A method such as setTextColor expects a packed color and would treat the ID's bits as one.
 * Every field is a static final int with a constant initializer, so Java copies the value into
 * each class that reads it at build time. If a value here changes, those readers keep the old ID
 * until they are rebuilt.
 */
package io.dormetro.chat.base;

/**
 * The class is final, has only static fields and a private constructor, so it is never
 * instantiated or subclassed; callers read fields directly, as in R$color.white.
 */
public final class R$color {
    /**
     * All IDs share the prefix 0x7F06 under the standard Android ID layout, with package byte 0x7F
     * and type byte 0x06. This first one, 2131099648, is exactly 0x7F060000, which is entry 0.
     */
    public static final int C_0C0F14 = 2131099648;
    /**
     * Entries are not contiguous: bg_main is 2131099688, entry 0x28 (40), so entries 1 through 39
     * belong to no field here. Never derive one color ID from another by adding an offset.
     */
    public static final int bg_main = 2131099688;
    public static final int black = 2131099689;
    /**
     * Values rise with the names in ASCII order, where uppercase letters sort before lowercase.
     * That is why black_0F131A (entry 42) precedes black_0d4b505f (entry 43), and why C_0C0F14
     * takes entry 0 ahead of bg_main.
     */
    public static final int black_0F131A = 2131099690;
    public static final int black_0d4b505f = 2131099691;
    public static final int black_0f1876ff = 2131099692;
    public static final int black_111722 = 2131099693;
    public static final int black_12171f = 2131099694;
    public static final int black_14000000 = 2131099695;
    public static final int black_14ffffff = 2131099696;
    public static final int black_1A202A = 2131099697;
    public static final int black_1a000000 = 2131099698;
    public static final int black_1f232c = 2131099699;
    public static final int black_1f242f = 2131099700;
    public static final int black_232933 = 2131099701;
    public static final int black_252e3d = 2131099702;
    public static final int black_26000000 = 2131099703;
    public static final int black_26c9c9c9 = 2131099704;
    public static final int black_26ffffff = 2131099705;
    public static final int black_292f3f = 2131099706;
    public static final int black_2b3141 = 2131099707;
    public static final int black_2b3647 = 2131099708;
    public static final int black_2e3341 = 2131099709;
    public static final int black_343942 = 2131099710;
    public static final int black_40000000 = 2131099711;
    public static final int black_404b5b = 2131099712;
    public static final int black_444444 = 2131099713;
    public static final int black_4D000000 = 2131099714;
    public static final int black_4D111722 = 2131099715;
    public static final int black_595a5d = 2131099716;
    public static final int black_73000000 = 2131099717;
    public static final int black_774b505f = 2131099718;
    public static final int black_7f000000 = 2131099719;
    public static final int black_8C000000 = 2131099720;
    public static final int black_990F131A = 2131099721;
    public static final int black_A3000000 = 2131099722;
    public static final int black_A5000000 = 2131099723;
    public static final int black_B3000000 = 2131099724;
    public static final int black_B3111722 = 2131099725;
    public static final int black_CC1f2733 = 2131099726;
    /**
     * black_D9000000 (2131099727, entry 79) and black_d9000000 (2131099733, entry 85) differ only
     * by letter case. Java names are case-sensitive, so these are two separate constants with
     * different IDs and must not be treated as one.
     */
    public static final int black_D9000000 = 2131099727;
    public static final int black_a6000000 = 2131099728;
    public static final int black_a62e3341 = 2131099729;
    public static final int black_aa000000 = 2131099730;
    public static final int black_cc000000 = 2131099731;
    public static final int black_d0d0d0 = 2131099732;
    public static final int black_d9000000 = 2131099733;
    public static final int black_da000000 = 2131099734;
    public static final int black_e6252e3d = 2131099735;
    public static final int black_eb000000 = 2131099736;
    public static final int black_ff1f232c = 2131099737;
    public static final int black_ff4b505f = 2131099738;
    /**
     * The black_ run above fills entries 41 to 90 with no gap. The blue_ run continues straight
     * on, from entry 91 here to entry 124 at blue_ff5bbcff.
     */
    public static final int blue_0000ff = 2131099739;
    public static final int blue_006bff = 2131099740;
    public static final int blue_0a242d = 2131099741;
    public static final int blue_0c68f7 = 2131099742;
    public static final int blue_141876ff = 2131099743;
    public static final int blue_1876ff = 2131099744;
    public static final int blue_191876ff = 2131099745;
    public static final int blue_195a72 = 2131099746;
    public static final int blue_1D3866 = 2131099747;
    public static final int blue_1a306ff2 = 2131099748;
    public static final int blue_235f98 = 2131099749;
    public static final int blue_2e8cff = 2131099750;
    public static final int blue_303f9f = 2131099751;
    public static final int blue_306ff2 = 2131099752;
    public static final int blue_30adff = 2131099753;
    public static final int blue_33b5e5 = 2131099754;
    public static final int blue_3957dd = 2131099755;
    public static final int blue_3f51b5 = 2131099756;
    public static final int blue_4769ff = 2131099757;
    public static final int blue_4D1876ff = 2131099758;
    public static final int blue_4f9eff = 2131099759;
    public static final int blue_501fff = 2131099760;
    public static final int blue_59b1ff = 2131099761;
    public static final int blue_59baff = 2131099762;
    public static final int blue_72E6D9 = 2131099763;
    public static final int blue_801876ff = 2131099764;
    public static final int blue_80306ff2 = 2131099765;
    public static final int blue_b9d5ff = 2131099766;
    public static final int blue_c2dbff = 2131099767;
    public static final int blue_e7f3ff = 2131099768;
    public static final int blue_edf7ff = 2131099769;
    public static final int blue_ff1876ff = 2131099770;
    public static final int blue_ff2d93ff = 2131099771;
    public static final int blue_ff5bbcff = 2131099772;
    /**
     * Another jump follows: colorAccent is 2131099790, entry 142, after blue_ff5bbcff at entry
     * 124.
     */
    public static final int colorAccent = 2131099790;
    public static final int colorPrimary = 2131099791;
    public static final int colorPrimaryDark = 2131099792;
    /**
     * divider_color is 2131099863, entry 215 (0xD7). The three divider_ IDs are consecutive, and
     * so are the thirty-two gray_ IDs from entry 222 to entry 253.
     */
    public static final int divider_color = 2131099863;
    public static final int divider_ebebeb = 2131099864;
    public static final int divider_ebecef = 2131099865;
    public static final int gray_1b2233 = 2131099870;
    public static final int gray_272d36 = 2131099871;
    public static final int gray_333333 = 2131099872;
    public static final int gray_4b505f = 2131099873;
    public static final int gray_64686F = 2131099874;
    public static final int gray_666666 = 2131099875;
    public static final int gray_66ffffff = 2131099876;
    public static final int gray_9095a0 = 2131099877;
    public static final int gray_979797 = 2131099878;
    public static final int gray_979daa = 2131099879;
    public static final int gray_999999 = 2131099880;
    public static final int gray_9fa6b2 = 2131099881;
    public static final int gray_a6262626 = 2131099882;
    public static final int gray_a7a5a5 = 2131099883;
    public static final int gray_b0b0b0 = 2131099884;
    public static final int gray_b6becc = 2131099885;
    public static final int gray_bg = 2131099886;
    public static final int gray_cbcbcb = 2131099887;
    public static final int gray_cccccc = 2131099888;
    public static final int gray_dark_bg = 2131099889;
    public static final int gray_dddddd = 2131099890;
    public static final int gray_ddffffdd = 2131099891;
    public static final int gray_dedede = 2131099892;
    public static final int gray_e9edf3 = 2131099893;
    public static final int gray_edeff5 = 2131099894;
    public static final int gray_fafbfc = 2131099895;
    public static final int gray_ff666666 = 2131099896;
    public static final int gray_ff6a7297 = 2131099897;
    public static final int gray_ff878787 = 2131099898;
    public static final int gray_ff999999 = 2131099899;
    public static final int gray_ffaaaaaa = 2131099900;
    public static final int gray_ffc3c3c3 = 2131099901;
    public static final int green_00ff00 = 2131099902;
    public static final int green_1471e0a3 = 2131099903;
    public static final int green_19CE8B = 2131099904;
    public static final int green_5ec790 = 2131099905;
    /**
     * image_checked_bg is 2131099909, entry 261, so entries 258 to 260 match no field here.
     * level_1_text through list_item_bg then follow at entries 262 to 265.
     */
    public static final int image_checked_bg = 2131099909;
    public static final int level_1_text = 2131099910;
    public static final int level_2_text = 2131099911;
    public static final int level_3_text = 2131099912;
    public static final int list_item_bg = 2131099913;
    /**
     * The widest gap in this class is here: red_14ea5e5e is 2131100057, entry 409 (0x199),
     * directly after list_item_bg at entry 265.
     */
    public static final int red_14ea5e5e = 2131100057;
    public static final int red_332424 = 2131100058;
    /**
     * Because of ASCII order, red_CD27ff, red_E68A17, red_E84335 and red_F6364F take entries 411
     * to 414. The all-lowercase red_e81617 follows at entry 415.
     */
    public static final int red_CD27ff = 2131100059;
    public static final int red_E68A17 = 2131100060;
    public static final int red_E84335 = 2131100061;
    public static final int red_F6364F = 2131100062;
    public static final int red_e81617 = 2131100063;
    public static final int red_e93030 = 2131100064;
    public static final int red_ea5e5e = 2131100065;
    public static final int red_f55918 = 2131100066;
    public static final int red_fa5151 = 2131100067;
    public static final int red_ff0000 = 2131100068;
    public static final int red_ff5b52 = 2131100069;
    public static final int red_ff5b62 = 2131100070;
    /**
     * theme_background is entry 439 (2131100087) and title_bar_bg is 440. top_color then skips
     * ahead to 443.
     */
    public static final int theme_background = 2131100087;
    public static final int title_bar_bg = 2131100088;
    public static final int top_color = 2131100091;
    /**
     * transparent is an ID like the rest, 2131100092, not the color value 0. A method that expects
     * a packed ARGB int would read 2131100092 itself as a color.
     */
    public static final int transparent = 2131100092;
    public static final int white = 2131100093;
    public static final int white_08000000 = 2131100094;
    public static final int white_0Dffffff = 2131100095;
    /**
     * white_10 and white_50 follow the same rule as every other field: only resource lookup gives
     * the color behind these IDs.
     */
    public static final int white_10 = 2131100096;
    public static final int white_181F29 = 2131100097;
    public static final int white_1F2633 = 2131100098;
    public static final int white_33000000 = 2131100099;
    public static final int white_33ffffff = 2131100100;
    public static final int white_40000000 = 2131100101;
    public static final int white_40D9D9D9 = 2131100102;
    /**
     * white_40ffffff is 2131100104 while white_40D9D9D9 just above is 2131100102, so 2131100103
     * belongs to no field here. A similar single skip, 2131100119, sits between white_a6000000 and
     * white_a6ffffff.
     */
    public static final int white_40ffffff = 2131100104;
    public static final int white_4Dffffff = 2131100105;
    /**
     * white_4Dffffff (2131100105) and white_4dffffff (2131100106) are distinct constants that
     * differ only in case. Picking the wrong one resolves to a different resource entry without
     * any error.
     */
    public static final int white_4dffffff = 2131100106;
    public static final int white_50 = 2131100107;
    public static final int white_59ffffff = 2131100108;
    public static final int white_64686F = 2131100109;
    public static final int white_73000000 = 2131100110;
    public static final int white_73ffffff = 2131100111;
    public static final int white_76ffffff = 2131100112;
    public static final int white_94969b = 2131100113;
    public static final int white_99000000 = 2131100114;
    public static final int white_B30F131A = 2131100115;
    public static final int white_CC0F131A = 2131100116;
    public static final int white_D9D9D9D9 = 2131100117;
    public static final int white_a6000000 = 2131100118;
    public static final int white_a6ffffff = 2131100120;
    public static final int white_ccffffff = 2131100121;
    public static final int white_d9f5f8fa = 2131100122;
    public static final int white_d9ffffff = 2131100123;
    public static final int white_dedfe4 = 2131100124;
    public static final int white_e5e5e5 = 2131100125;
    public static final int white_e9e9e9 = 2131100126;
    public static final int white_ecedee = 2131100127;
    public static final int white_edf1f6 = 2131100128;
    public static final int white_edf4ff = 2131100129;
    public static final int white_eeeeee = 2131100130;
    public static final int white_efefef = 2131100131;
    public static final int white_f1f7ff = 2131100132;
    public static final int white_f2f2f2 = 2131100133;
    public static final int white_f2f2f5fa = 2131100134;
    public static final int white_f4f5f7 = 2131100135;
    public static final int white_f5f5f5 = 2131100136;
    public static final int white_f7f2ef = 2131100137;
    public static final int white_f7f7f7 = 2131100138;
    public static final int white_f9fbfd = 2131100139;
    public static final int white_f9fdfd = 2131100140;
    public static final int white_ffedf4ff = 2131100141;
    public static final int white_fff1f9ff = 2131100142;
    public static final int white_fff5f8fa = 2131100143;
    public static final int white_fff7f8fa = 2131100144;
    public static final int white_fff9fafc = 2131100145;
    /**
     * white_ffffffff (2131100146) and white (2131100093) are separate IDs. Comparing two IDs only
     * shows whether they name the same entry, never whether their resolved colors match.
     */
    public static final int white_ffffffff = 2131100146;
    public static final int yellow_0dffffff = 2131100147;
    public static final int yellow_ffda4c = 2131100148;
    public static final int yellow_ffff00 = 2131100149;
    /**
     * yellow_ffff66 is the highest color ID, 2131100150, which is entry 502 (0x1F6). Every value
     * in this class therefore lies between 0x7F060000 and 0x7F0601F6.
     */
    public static final int yellow_ffff66 = 2131100150;

    /**
     * The private constructor means no instance can exist; all access is static.
     */
    private R$color() {
    }
}
