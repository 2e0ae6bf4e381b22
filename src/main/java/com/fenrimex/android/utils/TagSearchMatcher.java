/*
 * Ranks categories and subcategories for a search string by prefix-matching its words against the
 * stored tags. search calls prepareWords, which splits the input into lowercase words and loads
 * the TagData list from the database once per instance. matchAllTags then tries every word against
 * every tag, and matchTag folds each hit into a MatchedCategory that findMatch locates or
 * fromTagData creates. The results are sorted and passed to MatchCallback.onResult, which receives
 * null when there is nothing to search and an empty list when nothing matched.
 */
package com.fenrimex.android.utils;

import android.text.TextUtils;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.TagData;
import com.fenrimex.android.network.models.request.search.FailedSearchResultsRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Intended to give the most probable category/subcategory given a search input.
 */
public class TagSearchMatcher{

    private static final String TAG = "m0";

    /**
     * Replaced on each prepareWords call; matchAllTags reads it, so prepareWords has to run first.
     */
    private List<String> words;

    /**
     * Loaded on first use and kept for the life of this instance, even when empty, so later
     * database changes are not picked up.
     */
    private List<TagData> tagData;

    private void matchAllTags(List<MatchedCategory> results){

        if(results != null){
            for (TagData tag : tagData) {
                if (tag != null && tag.getTag() != null) {
                    for (String w : words) {
                        matchTag(results, tag, w);
                    }
                }
            }
        }
    }

    private void matchTag(List<MatchedCategory>results, TagData tag, String word){
        if (results != null){
            // Only the words are lowercased, not the tags, and matching is by prefix: the word
            // "sh" matches the tag "shoes" but not "Shoes".
            if(tag.getTag().startsWith(word)){
                LogUtils.logNotice(TAG, "Matched: " + tag.getTag() + " " + tag.getSubCategoryId() + " " + tag.getCategoryId());
                MatchedCategory match = findMatch(results,tag);
                // A tag with neither a category nor a subcategory id yields no MatchedCategory, so
                // its hit is dropped.
                if(match == null){
                    match = MatchedCategory.fromTagData(tag);
                    if(match != null){
                        results.add(match);
                        MatchedCategory.addTag(match,tag.getTag());
                    }
                }else {
                    // Count grows on every word-tag hit, while tags holds distinct tag names: the
                    // words "sh" and "sho" against the tag "shoes" give count 2 and one tag.
                    MatchedCategory.bump(match);
                    MatchedCategory.addTag(match,tag.getTag());
                }
            }
        }
    }

    private MatchedCategory findMatch(List<MatchedCategory> results, TagData tag){

        if(results != null && tag != null){
            for(MatchedCategory mc : results){
                // A result is reused when its type and id equal either of the tag's ids, so a tag
                // with both ids can join an existing subcategory result. The tag's ids are boxed
                // Longs and are null-checked before being unboxed for ==.
                if(mc.getCategoryType() == MatchedCategory.CATEGORY
                        && tag.getCategoryId() != null
                        && mc.getId() == tag.getCategoryId()){
                    return mc;
                }else if(mc.getCategoryType() == MatchedCategory.SUBCATEGORY
                        && tag.getSubCategoryId() != null
                        && mc.getId() == tag.getSubCategoryId()){
                    return mc;
                }
            }
        }

        return null;
    }

    private boolean prepareWords(String searchInput){

        // Null or empty input returns false, which makes search report null.
        if(TextUtils.isEmpty(searchInput)){
            return false;
        }

        // Splits on any character that is not a letter, digit or hyphen, and drops empty words.
        // "Red-shoes, 42!" gives ["red-shoes", "42"], and input made only of separators, such as
        // "!!", gives an empty list.
        words = new ArrayList<>(Arrays.asList(searchInput.toLowerCase().split("[^a-zA-Z0-9-]")));
        words.removeAll(Collections.singleton(""));

        if(words.isEmpty()){
            return false;
        }

        LogUtils.logNotice(TAG, "Words: " + words);

        if(tagData == null){
            tagData = DbUtils.loadAll2(TagData.class);
        }

        if(tagData == null || tagData.isEmpty()){
            return false;
        }

        return true;
    }

    public void search(String searchInput, MatchCallback callback){

        if(!prepareWords(searchInput)){

            callback.onResult(null);
            return;
        }


        List matched = new ArrayList<MatchedCategory>();

        matchAllTags(matched);

        // Sorts in descending order by distinct tags matched, then by hit count: A (2 tags, count
        // 3), B (2 tags, count 5) and C (3 tags, count 1) come out as C, B, A.
        Collections.sort(matched, new Comparator<MatchedCategory>() {
            @Override
            public int compare(MatchedCategory o1, MatchedCategory o2) {

                int rc = MatchedCategory.getTags(o2).size() - MatchedCategory.getTags(o1).size();
                if(rc == 0){
                    rc = MatchedCategory.getCount(o2) - MatchedCategory.getCount(o1);
                }
                return rc;
            }
        });
        // When there are words but no tag starts with any of them, this is an empty list rather
        // than null.
        callback.onResult(matched);

        new FailedSearchResultsRequest(searchInput);

        for(MatchedCategory c : (List<MatchedCategory>) matched){
            LogUtils.logNotice(TAG, "Id: " + MatchedCategory.getIdOf(c) + "        \tCount: " + MatchedCategory.getCount(c) + "        \tTags matched: " + MatchedCategory.getTags(c));
        }
    }

    public static class MatchedCategory{
        public static final int CATEGORY = 1;
        public static final int SUBCATEGORY = 2;

        private int categoryType;
        private long categoryId;

        private int count;
        private List<String> tags;

        /**
         * count starts at 1 because an object is only created for its first hit.
         */
        public MatchedCategory(int type, long id){
            categoryType = type;
            categoryId = id;
            count = 1;
            tags = new ArrayList<>();
        }

        static int getCount(MatchedCategory match){
            return match.count;
        }

        static long getIdOf(MatchedCategory match){
            return match.categoryId;
        }

        static List getTags(MatchedCategory match){ return match.tags; }

        static void addTag(MatchedCategory match, String tag){ match.addTagIfAbsent(tag); }

        static void bump(MatchedCategory match){
            match.incrementCount();
        }

        private void addTagIfAbsent(String tag){
            if(!tags.contains(tag)){
                tags.add(tag);
            }
        }

        /**
         * Prefers the category id: a tag with both ids becomes a CATEGORY result, and a tag with
         * neither gives null.
         */
        static MatchedCategory fromTagData(TagData tag){
            MatchedCategory matched = null;
            if(tag != null){
                if(tag.getCategoryId() != null){
                    matched = new MatchedCategory(CATEGORY, tag.getCategoryId());
                }else if(tag.getSubCategoryId() != null){
                    matched = new MatchedCategory(SUBCATEGORY, tag.getSubCategoryId());
                }
            }
            return matched;
        }

        private void incrementCount(){
            ++count;
        }

        public long getId(){
            return categoryId;
        }

        public int getCategoryType(){
            return categoryType;
        }

    }

    /**
     * Called once per search, with either null or a sorted list that may be empty.
     */
    public interface MatchCallback{
        public void onResult(List<MatchedCategory> matched);
    }

}
