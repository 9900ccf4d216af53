/*
 * Supplies the designer preview image for barcode items. getImage loads sample values into the
 * BarcodeItem, sizes it, builds its data, and renders its component into an SWT image of the
 * item's pixel size. disposeImage releases such images.
 */
package com.peltanor.birt.barcode.reportitem;

import com.peltanor.birt.barcode.reportitem.util.SwtGraphicsUtil;

import org.eclipse.birt.report.designer.ui.extensions.IReportItemImageProvider;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IReportItem;
import org.eclipse.swt.graphics.Image;

public class BarcodeImageUI implements IReportItemImageProvider
{

	public BarcodeImageUI()
		{
		}
	
	/**
	 * A null image is ignored, and the isDisposed check keeps an image that has already been
	 * released from being disposed again.
	 */
	public void disposeImage(ExtendedItemHandle handle,Image image)
		{
		    if ( image != null && ! image.isDisposed())
		    	image.dispose ();
		
		}

	public Image getImage(ExtendedItemHandle handle) {
		try {
			IReportItem reportItem = handle.getReportItem();
	 	    // For a barcode item, the code comes from its test expression and the other evaluated
	 	    // fields get fixed sample or empty values, so the preview does not depend on report
	 	    // data.
	 	    if ( reportItem instanceof BarcodeItem)
	  	    	{
	 	    		((BarcodeItem)reportItem).setEvalCode(((BarcodeItem)reportItem).getCodeTestExpression());
	 	    		((BarcodeItem)reportItem).setEvalTextCode("");
	 	    		((BarcodeItem)reportItem).setEvalSupplement("");
	 	    		((BarcodeItem)reportItem).setEvalService("999");
	 	    		((BarcodeItem)reportItem).setEvalCountry("056");
	 	    		((BarcodeItem)reportItem).setEvalZip("B1050");
	 	    		((BarcodeItem)reportItem).setEvalFileId("");
	 	    		((BarcodeItem)reportItem).setEvalTimstamp("");
	 	    		((BarcodeItem)reportItem).setEvalFileName("");
	 	    		((BarcodeItem)reportItem).setEvalMacroFileId("");
	 	    		((BarcodeItem)reportItem).setEvalSender("");
	 	    		((BarcodeItem)reportItem).setEvalAddressee("");
	 	    		
	 	    		((BarcodeItem)reportItem).setMinimumSize();
	 	    		((BarcodeItem)reportItem).setBarcodeData();
	 	    		// The pixel size is read only after setMinimumSize and setBarcodeData have run
	 	    		// on those sample values.
	 	    		int w = ((BarcodeItem)reportItem).getPixelsWidth();
	 	    		int h = ((BarcodeItem)reportItem).getPixelsHeight();
	
					return SwtGraphicsUtil.createBarcodeImage( ((BarcodeItem)reportItem).getBarcodeComponent() ,
							     							  w,
							     							  h, null);
	  	    	}
		} catch (ExtendedElementException e) {
			
		e.printStackTrace();
		}
		// Other item types and a failed getReportItem both return null, so callers must cope with
		// a missing preview.
		return null;
	}
	
}
