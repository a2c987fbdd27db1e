package org.lanbenex.pelvadex.tools;

import java.util.ArrayList;
import java.util.List;

/**
* Makes batches of Element objects!
* With Batcher, you can organize the data in batches.
* Variables Used:
* elements -- all the data objects to be paged.
* batchSize -- the number of elements per page.
* index -- the current page position.
*/

public class Batcher<Element> {

    private List<Element> elements;
    private int batchSize;
    private int index;

    /**
    * Batcher Constructor
    *
    * @param elements the data collection to be paged.
    * @param batchSize the number of elements per page.
    */
    public Batcher(List<Element> elements, int batchSize) {
        // The list is kept, not copied, so later changes to it show up in the batches.
        this.elements = elements;
        this.batchSize = batchSize;
        this.index = 0;
    }

    /**
     * Returns the page at the current index as a subList view, so writes to it reach the elements
     * list. With 5 elements and batchSize 2, page 2 is [4, 5) because the end is clamped to the
     * size.
     */
    private List<Element> getBatch(){
        int start = index * batchSize;
        int end = Math.min((index + 1) * batchSize, elements.size());
        List<Element> batch= elements.subList(start, end);
        return batch;
    }

    public int getIndex(){
    	return index;
    }
    
    /**
     * The index is decremented before the page is read. So right after next() returns page 0,
     * previous() returns page 0 again.
     */
    public List<Element> previous() {
        List<Element> batch;
        if (hasPrevious()) {
        	index--;
            batch = getBatch();
        }else{
            batch = new ArrayList<Element>();
        }
        return batch;
    }

    /**
     * Returns the page at the index and then advances. With no more pages it returns a new empty
     * list, not null.
     */
    public List<Element> next() {
        List<Element> batch;
        if (hasNext()) {
            batch = getBatch();
            index++;
        }else{
        	batch = new ArrayList<Element>();
        }
        return batch;
    }

    /**
     * The cursor is 1-based: get(1) returns the first page and leaves the index at 1.
     */
    public List<Element> get(int cursor) {
		index = cursor-1;
		return next();
    }
    
    public List<Element> getAll(){
    	return elements;
    }

	// Total Pages in the collection.
    public int size() {
    	double ratio = (double)elements.size()/(double)batchSize;
    	return (int) Math.ceil(ratio);
    }

	/**
	* Check the possibility to have a next Page.
	*
	* @return boolean the value TRUE if there is a next element otherwise FALSE.
	*/
    public boolean hasNext() {
        if (index < size()) {
            return true;
        }
        return false;
    }

	/**
	* Check the possibility to have a previous Page.
	*
	* @return boolean the value TRUE if the index is different from 0.
	*/
    public boolean hasPrevious() {
        if (index != 0) {
            return true;
        }
        return false;
    }
}
