/*
 * Declares a finder-pattern finder subclass that passes null for both parent constructor
 * arguments, plus a comparator that orders d values by their bkK field, largest first.
 */
package com.quanoto.core.zxing.multi.qrcode.detector;

import com.quanoto.core.zxing.qrcode.detector.FinderPatternFinder;
import com.quanoto.core.zxing.qrcode.detector.d;
import com.quanoto.core.zxing.qrcode.detector.e;

import java.io.Serializable;
import java.util.Comparator;

final class MultiFinderPatternFinder extends FinderPatternFinder {

	private static final e[] EMPTY_FINDER_PATTERNS = new e[0];
	
	protected MultiFinderPatternFinder() {
		super(null,null);
	}
	
	static final class ModuleSizeComparator implements Serializable, Comparator<d> {

	    private static final long serialVersionUID = 5283315061023229376L;

	    private ModuleSizeComparator() {
	    }

		@Override
	    public int compare(d a, d b) {
	      // Subtracting a from b puts the larger bkK first: a=3.0, b=1.5 gives -1.5, so the result
	      // is -1. Testing the sign instead of casting to int keeps a difference like 0.4 from
	      // becoming 0.
	      double sizeDiff = b.bkK - a.bkK;
	      if (sizeDiff < 0.0) {
	        return -1;
	      }
	      if (sizeDiff > 0.0) {
	        return 1;
	      }
	      return 0;
	    }

	}
	
}
