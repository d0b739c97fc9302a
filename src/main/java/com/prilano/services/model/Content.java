/*
 * Parsed by Gson from the server's answers, which matches each private field to the JSON key with
 * the same name, so a renamed field would stay null. Of the added fields only status is numeric;
 * the quantity and the print year arrive as strings.
 */
package com.prilano.services.model;

/**
 * An ebook or a video: a node like {@link News}, with the fields of its detail.
 */
public class Content extends News {
    private int status;
    private String author;
    private String publisher_name;
    private String print_year;
    private String category_name;
    private String sub_category_name;
    private String qty;
    private String description;

    public int getStatus() {
        return status;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public String getPrint_year() {
        return print_year;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public String getQty() {
        return qty;
    }

    public String getDescription() {
        return description;
    }
}
