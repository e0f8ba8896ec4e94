/*
 * Holds one recommended list: its id, its name and its books, each book with id, name, author,
 * description, picture URL, category, score and canRead.
 */
package com.welrofen.jjread.hreader.bean;

import java.util.List;

/**
 * A recommended list (bangdan) with its books.
 */
public class TuijianBookListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The list id and name are text; only the books' canRead is an int.
         */
        private String bangdanid;
        private String bangdanName;
        /**
         * books stays null until set; getBooks does not replace a null with an empty list.
         */
        private List<BooksBean> books;

        public String getBangdanid() {
            return bangdanid;
        }

        public String getBangdanName() {
            return bangdanName;
        }

        public List<BooksBean> getBooks() {
            return books;
        }

        /**
         * SrearchBean.DataBeanX.DataBean extends this class, so a field added or changed here also
         * changes what search results carry.
         */
        public static class BooksBean {
            private String bookId;
            private String bookName;
            private String author;
            private String description;
            private String picUrl;
            private String categoryName;
            /**
             * score stays a String, as in PHBBookListBean.
             */
            private String score;
            private int canRead;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getAuthor() {
                return author;
            }

            public String getDescription() {
                return description;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getScore() {
                return score;
            }

            public int getCanRead() {
                return canRead;
            }
        }
    }
}
