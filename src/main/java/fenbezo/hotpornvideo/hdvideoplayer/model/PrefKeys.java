package fenbezo.hotpornvideo.hdvideoplayer.model;

/**
 * Keys of the int preferences that AppUtils.saveInt writes; apart from the string "layout".
 */
public class PrefKeys {
    public static final String drawerPositionKey = "drawer_position";
    public static final String layoutKey = "layout_res_id";
}
