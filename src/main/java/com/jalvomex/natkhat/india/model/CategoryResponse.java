/*
 * Wraps a list of categories, which stays null until it is set.
 */
package com.jalvomex.natkhat.india.model;

import java.util.ArrayList;

public class CategoryResponse {
    public ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
