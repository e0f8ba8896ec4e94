/*
 * Nested holder for ranking lists: the top object has a list of rankings, each with a title, a
 * link id and its books.
 */
package com.welrofen.jjread.hreader.bean;

import java.util.List;

/**
 * The ranking titles, each with its books.
 */
public class PHBBookListBean {
    /**
     * Fields have no setters, so they stay null or zero unless they are set by reflection.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String linkId;
        private List<BookInfosBean> bookInfos;

        public String getTitle() {
            return title;
        }

        public String getLinkId() {
            return linkId;
        }

        public List<BookInfosBean> getBookInfos() {
            return bookInfos;
        }

        /**
         * One book in a ranking, with every value held as text except canRead.
         */
        public static class BookInfosBean {
            private String bookId;
            private String bookName;
            private String description;
            private String picUrl;
            /**
             * The score is kept as a String, so no numeric check happens here.
             */
            private String score;
            private String categoryName;
            /**
             * lastChapterId is a String here, while QReaderBookInfo keeps mChapIdlast as an int.
             */
            private String lastChapterId;
            private int canRead;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getDescription() {
                return description;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getScore() {
                return score;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getLastChapterId() {
                return lastChapterId;
            }

            public int getCanRead() {
                return canRead;
            }
        }
    }
}
