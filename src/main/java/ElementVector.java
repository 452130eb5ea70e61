/*
 * A JGL Array used as a set of names: add skips values already present, and sort orders entries
 * ignoring case.
 */
import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.Sorting;

class ElementVector extends Array {

	  static LessStringIgnoreCase    sortTest = new LessStringIgnoreCase();

	  public Object add(Object obj) {
	    if (!contains(obj))
	      super.add(obj);
		return null;
	  }
	  
	  public void removeElement(Object obj) {
	    remove(obj);
	  }

	  void sort() {
	    Sorting.sort(this,sortTest);
	  }

}
