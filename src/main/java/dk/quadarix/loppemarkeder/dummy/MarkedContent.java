/*
 * Keeps the app's loaded market items in a static list and an id-keyed map, and addMarkedItem
 * updates the two together. The getBy methods sort that shared list in place and return the list
 * itself, so each call reorders it for every holder. ITEMS_DISTINCT builds on getByDate.
 */
package dk.quadarix.loppemarkeder.dummy;

import dk.quadarix.loppemarkeder.model.MarkedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkedContent {

	/**
	 * All loaded market items.
	 */
	public static List<MarkedItem> ITEMS = new ArrayList<MarkedItem>();

	/**
	 * The loaded market items, by ID.
	 */
	public static Map<String, MarkedItem> ITEM_MAP = new HashMap<String, MarkedItem>();

	/**
	 * contains and remove go through MarkedItem.equals, which compares id only, so re-adding a
	 * known id replaces the old entry and moves it to the end of the list.
	 */
	public static void addMarkedItem(MarkedItem markedItem){
		if ( ITEMS.contains(markedItem)) {
			ITEMS.remove(markedItem);
			ITEM_MAP.remove(markedItem.id);
		}
		ITEMS.add(markedItem);
		ITEM_MAP.put(markedItem.id, markedItem);
	}
	
	/**
	 * New collections are assigned rather than cleared, so lists fetched earlier keep their old
	 * items.
	 */
	public static void reset(){
		ITEMS = new ArrayList<MarkedItem>();
		ITEM_MAP = new HashMap<String, MarkedItem>();
	}
	
	/**
	 * After sorting by fromDate, only the first item for each name is kept, so each name yields
	 * its earliest market; the output order follows HashMap iteration, not the dates.
	 */
	public static List<MarkedItem> ITEMS_DISTINCT(){
		Map<String,MarkedItem> ITEMS_DISTINCT_MAP = new HashMap<String, MarkedItem>();
		List<MarkedItem> markedList = getByDate();
		for( MarkedItem markedItem : markedList ) {
			if ( !ITEMS_DISTINCT_MAP.containsKey(markedItem.name) ) {
				ITEMS_DISTINCT_MAP.put(markedItem.name, markedItem);
			}
		}
		return new ArrayList<MarkedItem>(ITEMS_DISTINCT_MAP.values());
	}
	
	public static int numberOfMarkets(String name){
		int numberOfMarkets = 0;
		for (MarkedItem item : ITEMS){
			if (item.name.equals(name)) numberOfMarkets++;
		}
		return numberOfMarkets;
	}
	
	
	public static List<MarkedItem> getByDistance(){
		Collections.sort(ITEMS, new Comparator<MarkedItem>() {
		    public int compare(MarkedItem i1, MarkedItem i2) {
		    	return i1.distance == i2.distance ? 0 : i1.distance < i2.distance ? -1 : 1 ;
		    }
		});
		return ITEMS;
	}
	
	public static List<MarkedItem> getByDate(){
		Collections.sort(ITEMS, new Comparator<MarkedItem>() {
		    public int compare(MarkedItem i1, MarkedItem i2) {
		    	return i1.fromDate == i2.fromDate ? 0: i1.fromDate.compareTo(i2.fromDate);
		    }
		});
		return ITEMS;
	}
	
	public static List<MarkedItem> getByName(){
		Collections.sort(ITEMS, new Comparator<MarkedItem>() {
		    public int compare(MarkedItem i1, MarkedItem i2) {
		    	return i1.name == i2.name ? 0: i1.name.compareTo(i2.name);
		    }
		});
		return ITEMS;
	}

}
