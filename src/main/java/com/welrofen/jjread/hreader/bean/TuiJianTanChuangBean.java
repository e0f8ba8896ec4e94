/*
 * Holds one pop-up recommendation in data: the ad's picture URL, title, description, size,
 * category and version, all as text.
 */
package com.welrofen.jjread.hreader.bean;

/**
 * A pop-up recommendation: an ad (picture and texts) or a book card.
 */
public class TuiJianTanChuangBean {
    /**
     * getData returns null when nothing has set this field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every ad field is a String, including size and version, so any number in them is not parsed
     * or checked here.
     */
    public static class DataBean {
        private String picUrl;
        private String adTitle;
        private String adDescribe;
        private String adSize;
        private String adCategory;
        private String adVersion;

        public String getPicUrl() {
            return picUrl;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public String getAdDescribe() {
            return adDescribe;
        }

        public String getAdSize() {
            return adSize;
        }

        public String getAdCategory() {
            return adCategory;
        }

        public String getAdVersion() {
            return adVersion;
        }

        /**
         * A separate shape for a book card, with text fields for picture URL, name, description,
         * author, category and score.
         */
        public static class BookInfoBean {
            private String picUrl;
            private String bookName;
            private String description;
            private String author;
            private String categoryName;
            /**
             * score is text here, as in the other book beans.
             */
            private String score;

            public String getPicUrl() {
                return picUrl;
            }

            public String getBookName() {
                return bookName;
            }

            public String getDescription() {
                return description;
            }

            public String getAuthor() {
                return author;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
