package com.welrofen.jjread.hreader.bean;

import java.util.List;

/**
 * A search answer: data.data holds the books found.
 */
public class SrearchBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String bookId;
            private String bookName;
            private String author;
            private String description;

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
        }
    }
}
