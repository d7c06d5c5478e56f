package com.luck.picture.lib.config;

/** Stand-in for PictureSelector 2.x's constants (not served by any registry here), plus the picker Intent's extras. */
public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    /** Result Intent: ArrayList<String> of the chosen files' paths. */
    public static final String EXTRA_RESULT_PATHS = "picture_result_paths";
    /** Picker Intent: the most items the user may choose (int). */
    public static final String EXTRA_MAX_SELECT_NUM = "picture_max_select_num";
    /** Picker Intent: paths already chosen (ArrayList<String>). */
    public static final String EXTRA_SELECTED_PATHS = "picture_selected_paths";
}
