/*
 * Names one tool category by the cate_id and cate_name keys of its JSON, and defines two fixed
 * ids, ID_ALL and ID_FAV, whose values equal their own constant names.
 */
package io.dormetro.chat.model;

import com.google.gson.annotations.SerializedName;

public class ToolCategory {

    /**
     * "全部"
     */
    public static final String ID_ALL = "ID_ALL";

    /**
     * 收藏 是收藏的标签
     */
    public static final String ID_FAV = "ID_FAV";

    @SerializedName("cate_id")
    private String categoryId;

    @SerializedName("cate_name")
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
