/*
 * Static tables of drawable ids and curve asset paths, grouped by editor card and by filter pack.
 * Each card has a category array with one thumbnail per choice and, for each item set, a Thumb
 * array and an Orignal array that are read at the same index. Every Orignal array here is assigned
 * the very same array object as its Thumb, so the equal-length rule holds by construction and the
 * thumbnail drawable is also the one used full-size. The filter section pairs each mFilterPackN
 * with mThumbIdsPackN by index, and mPackIds holds one thumbnail per pack, eight in all.
 */
package com.belronex.goblin.sword;

/**
 * The drawable ids and filter curve assets that the editor, text, share and filter screens read.
 * Thumb and Orignal arrays are read in parallel, so each pair has the same length.
 */
public class AllStaticData {

    /**
     * Shared backdrop drawable: MainActivity shows it behind its own screen and also passes it to
     * the picker as its preview background.
     */
    public static Integer BackgroundImage = R.drawable.background_image;

    // Background card: gallery, colour picker, item set one, item set two.
    public static Integer[] RBackgtoundCatagoryThumb = {R.drawable.bg_cat_gallery, R.drawable.bg_cat_color, R.drawable.bg_cat_one, R.drawable.bg_cat_two};
    /**
     * Background category index 2 opens this set; EditorTest taps category 2, item 1 and expects
     * that item's colour at the top-left of the blur layer.
     */
    public static Integer[] RBackgtoundOneThumb = {R.drawable.bg_one_1, R.drawable.bg_one_2};
    /**
     * The assignment aliases the array, so both fields name one object and a write through either
     * is seen through both.
     */
    public static Integer[] RBackgtoundOneOrignal = RBackgtoundOneThumb;
    public static Integer[] RBackgtoundTwoThumb = {R.drawable.bg_two_1, R.drawable.bg_two_2};
    public static Integer[] RBackgtoundTwoOrignal = RBackgtoundTwoThumb;

    // Overlay card: none, item set one, item set two.
    public static Integer[] ROverlayCatagoryThumb = {R.drawable.ov_cat_none, R.drawable.ov_cat_one, R.drawable.ov_cat_two};
    /**
     * Overlay category index 0 has no item array; EditorTest shows that it leaves a fully
     * transparent overlay bitmap.
     */
    public static Integer[] ROverlayOneThumb = {R.drawable.ov_one_1, R.drawable.ov_one_2};
    public static Integer[] ROverlayOneOrignal = ROverlayOneThumb;
    public static Integer[] ROverlayTwoThumb = {R.drawable.ov_two_1, R.drawable.ov_two_2};
    public static Integer[] ROverlayTwoOrignal = ROverlayTwoThumb;

    // Sticker card: five sets. The originals are decoded as bitmaps.
    public static Integer[] RStickerCatagoryThumb = {R.drawable.st_cat_1, R.drawable.st_cat_2, R.drawable.st_cat_3, R.drawable.st_cat_4, R.drawable.st_cat_5};
    public static Integer[] RStickerOneThumb = {R.drawable.st_1_1, R.drawable.st_1_2};
    public static Integer[] RStickerOneOrignal = RStickerOneThumb;
    public static Integer[] RStickerTwoThumb = {R.drawable.st_2_1, R.drawable.st_2_2};
    public static Integer[] RStickerTwoOrignal = RStickerTwoThumb;
    public static Integer[] RStickerThreeThumb = {R.drawable.st_3_1, R.drawable.st_3_2};
    public static Integer[] RStickerThreeOrignal = RStickerThreeThumb;
    public static Integer[] RStickerFourThumb = {R.drawable.st_4_1, R.drawable.st_4_2};
    public static Integer[] RStickerFourOrignal = RStickerFourThumb;
    public static Integer[] RStickerFiveThumb = {R.drawable.st_5_1, R.drawable.st_5_2};
    public static Integer[] RStickerFiveOrignal = RStickerFiveThumb;

    // Filter screen: eight packs of tone curve files, one thumbnail per filter.
    public static Integer[] mPackIds = {R.drawable.pack_1, R.drawable.pack_2, R.drawable.pack_3, R.drawable.pack_4,
            R.drawable.pack_5, R.drawable.pack_6, R.drawable.pack_7, R.drawable.pack_8};
    /**
     * Pack index p in the grids maps to mFilterPack(p + 1): in FilterTest, pack 0, filter 0
     * reaches bright.acv and pack 3, filter 0 reaches invert.acv.
     */
    public static String[] mFilterPack1 = {"filters/bright.acv", "filters/dark.acv"};
    public static String[] mFilterPack2 = {"filters/warm.acv", "filters/cool.acv"};
    public static String[] mFilterPack3 = {"filters/contrast.acv", "filters/fade.acv"};
    public static String[] mFilterPack4 = {"filters/invert.acv", "filters/green.acv"};
    public static String[] mFilterPack5 = {"filters/magenta.acv", "filters/yellow.acv"};
    public static String[] mFilterPack6 = {"filters/glow.acv", "filters/night.acv"};
    public static String[] mFilterPack7 = {"filters/red.acv", "filters/blue.acv"};
    public static String[] mFilterPack8 = {"filters/lift.acv", "filters/crush.acv"};
    public static Integer[] mThumbIdsPack1 = {R.drawable.filter_1_1, R.drawable.filter_1_2};
    public static Integer[] mThumbIdsPack2 = {R.drawable.filter_2_1, R.drawable.filter_2_2};
    public static Integer[] mThumbIdsPack3 = {R.drawable.filter_3_1, R.drawable.filter_3_2};
    public static Integer[] mThumbIdsPack4 = {R.drawable.filter_4_1, R.drawable.filter_4_2};
    public static Integer[] mThumbIdsPack5 = {R.drawable.filter_5_1, R.drawable.filter_5_2};
    public static Integer[] mThumbIdsPack6 = {R.drawable.filter_6_1, R.drawable.filter_6_2};
    public static Integer[] mThumbIdsPack7 = {R.drawable.filter_7_1, R.drawable.filter_7_2};
    public static Integer[] mThumbIdsPack8 = {R.drawable.filter_8_1, R.drawable.filter_8_2};
}
