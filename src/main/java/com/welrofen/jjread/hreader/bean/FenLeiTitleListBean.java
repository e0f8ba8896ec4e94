/*
 * Holds a list of categories, each a name with an image URL; the fields have only getters, and
 * data stays null until something fills it.
 */
package com.welrofen.jjread.hreader.bean;

import java.util.List;

/**
 * The categories of one channel.
 */
public class FenLeiTitleListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String category;
        private String img_url;

        public String getCategory() {
            return category;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
