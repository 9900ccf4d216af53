/*
 * Opens the barcode editing dialog when the report designer asks to build an extended item. Only a
 * handle whose report item is a BarcodeItem gets a BarcodeEditor2 dialog, and that dialog's open
 * result is returned.
 */
package com.peltanor.birt.barcode.reportitem;

import org.eclipse.birt.report.designer.ui.extensions.ReportItemBuilderUI;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.extension.IReportItem;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class BarcodeBuilder extends ReportItemBuilderUI
	{
	
	  public int open ( ExtendedItemHandle element )
	    {
	  	  try {
	  		IReportItem reportItem = element.getReportItem();
	  	    if ( reportItem instanceof BarcodeItem)
	  	    	{
		     // Create the dialog for the barcode item and open it.
	  	        BarcodeEditor editor = new BarcodeEditor2 (   Display.getCurrent( ).getActiveShell( ),
		                (BarcodeItem) reportItem );
		  
	  	        return editor.open( );
	  	    	}
	  	    }
	  	  catch (Exception e)
	  	  {
	  		e.printStackTrace();  
	  	  }
	      // Non-barcode items, and any exception that was caught and printed above, end here with
	      // Window.CANCEL.
	      return Window.CANCEL;
	    }
	  
		
  
   }
