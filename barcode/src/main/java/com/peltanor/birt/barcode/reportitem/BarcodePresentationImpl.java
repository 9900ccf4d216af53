package com.peltanor.birt.barcode.reportitem;

import com.peltanor.birt.barcode.reportitem.util.SwingGraphicsUtil;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.extension.IBaseResultSet;
import org.eclipse.birt.report.engine.extension.IQueryResultSet;
import org.eclipse.birt.report.engine.extension.ReportItemPresentationBase;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;

/**
 * Turns a barcode report item into a PNG image at render time by evaluating its expressions
 * against the current row or report context.
 */
public class BarcodePresentationImpl extends ReportItemPresentationBase
{

	private BarcodeItem barcodeItem;

	public BarcodePresentationImpl()
	{

	}

	@Override
	public void setModelObject( ExtendedItemHandle modelHandle )
	{
		try
		{
			// The cast assumes the extended item's report item is a BarcodeItem; if getReportItem
			// fails, barcodeItem stays null and onRowSets returns null.
			barcodeItem = (BarcodeItem) modelHandle.getReportItem( );
		}
		catch ( ExtendedElementException ex )
		{
			ex.printStackTrace( );
		}
	}

	@Override
	public int getOutputType( )
	{
		return OUTPUT_AS_IMAGE;
	}

	@Override
	public Object onRowSets( IBaseResultSet[] results ) throws BirtException
	{
		if ( barcodeItem == null )
			return null;

		Object resultValue = null;

		// get the expression to calculate value.
		String data = barcodeItem.getCodeExpression( );

		String dataText = barcodeItem.getCodeTextExpression( );

		String supData = barcodeItem.getSuplementExpression( );
		String serviceData = barcodeItem.getServiceExpression( );

		String zipData = barcodeItem.getZipExpression( );

		String countryData = barcodeItem.getCountryExpression( );
		
		String fileIdData = barcodeItem.getFileId( );


		String senderData = barcodeItem.getMacroSender( );
		String addreseeData = barcodeItem.getMacroAddresse( );
		String timestampData = barcodeItem.getMacroTimestamp( );
		String filenameData = barcodeItem.getMacroFilename( );
		String macrofileidData = barcodeItem.getMacroFileId( );

		String barName = barcodeItem.getSymbologyName( );
		
		// get result value
		if ( results != null && results.length > 0 )
		{
			// The cursor of a query result set starts before the first row; advancing it once
			// makes evaluate read the first row instead of no row. Only results[0] is used, so
			// later rows never affect the barcode.
			if ( results[0] instanceof IQueryResultSet )
			{
				if ( ( (IQueryResultSet) results[0] ).isBeforeFirst( ))
					( (IQueryResultSet) results[0] ).next( );
			}
			resultValue = results[0].evaluate( data );
			// Objects.toString turns a null evaluation result into an empty text, so an empty
			// column or an unset expression gives no data rather than the text "null".
			data = Objects.toString( resultValue, "" ); // set the result to
																							// report item

			resultValue = results[0].evaluate( dataText );
			dataText = Objects.toString( resultValue, "" ); // set the result to
																							// report item

			resultValue = results[0].evaluate( supData );
			supData = Objects.toString( resultValue, "" ); // set the result to
																							// report item

			if ( barName.equalsIgnoreCase( "PDF417"))
			{
				
				resultValue = results[0].evaluate( senderData );
				senderData = Objects.toString( resultValue, "" ); // set the result to
																								// report item
	
				resultValue = results[0].evaluate( addreseeData );
				addreseeData = Objects.toString( resultValue, "" ); // set the result to
																								// report item
	
				resultValue = results[0].evaluate( timestampData );
				timestampData = Objects.toString( resultValue, "" ); // set the result to
																								// report item
	
				resultValue = results[0].evaluate( filenameData );
				filenameData = Objects.toString( resultValue, "" ); // set the result to
																								// report item
	
				resultValue = results[0].evaluate( macrofileidData );
				macrofileidData = Objects.toString( resultValue, "" ); // set the result to
																								// report item
				
			}

			if ( barName.equalsIgnoreCase( "MAXICODE"))
			{
				
				resultValue = results[0].evaluate( serviceData );
				serviceData = Objects.toString( resultValue, "" ); // set the result to
																								// report item
	
				resultValue = results[0].evaluate( zipData );
				zipData = Objects.toString( resultValue, "" ); // set the result to
																								// report item
	
				resultValue = results[0].evaluate( countryData );
				countryData = Objects.toString( resultValue, "" ); // set the result to
																								// report item				
			}
			
			if ( barName.equalsIgnoreCase( "AZTECCODE"))
			{
				
				resultValue = results[0].evaluate( fileIdData );
				fileIdData = Objects.toString( resultValue, "" ); // set the result to
																									// report item			
			}
			
		}
		else
		{
			resultValue = context.evaluate( data );
			data = Objects.toString( resultValue, "" );

			resultValue = context.evaluate( dataText );
			dataText = Objects.toString( resultValue, "" );

	
			resultValue = context.evaluate( supData );
			supData = Objects.toString( resultValue, "" ); // set the result to
																							// report item
	
			if ( barName.equalsIgnoreCase( "PDF417"))
			{
				
				resultValue = context.evaluate( senderData );
				senderData = Objects.toString( resultValue, "" );
	
				resultValue = context.evaluate( addreseeData );
				addreseeData = Objects.toString( resultValue, "" ); 
	
				resultValue = context.evaluate( timestampData );
				timestampData = Objects.toString( resultValue, "" );
	
				resultValue = context.evaluate( filenameData );
				filenameData = Objects.toString( resultValue, "" );
	
				resultValue = context.evaluate( macrofileidData );
				macrofileidData = Objects.toString( resultValue, "" );
				
			}
			
			if ( barName.equalsIgnoreCase( "MAXICODE"))
			{
				
				resultValue = context.evaluate( serviceData );
				serviceData = Objects.toString( resultValue, "" ); 
	
				resultValue = context.evaluate( zipData );
				zipData = Objects.toString( resultValue, "" ); 
	
				resultValue = context.evaluate( countryData );
				countryData = Objects.toString( resultValue, "" ); 
				
			}
			
			if ( barName.equalsIgnoreCase( "AZTECCODE"))
			{
				
				resultValue = context.evaluate( fileIdData );
				fileIdData = Objects.toString( resultValue, "" ); 
				
			}

		}

		// Evaluated expressions
		barcodeItem.setEvalCode(data);
		barcodeItem.setEvalTextCode(dataText);
		barcodeItem.setEvalSupplement(supData);
		barcodeItem.setEvalService(serviceData);
		barcodeItem.setEvalCountry(countryData);
		barcodeItem.setEvalZip(zipData);
		barcodeItem.setEvalFileId(fileIdData);
		barcodeItem.setEvalTimstamp(timestampData);
		barcodeItem.setEvalFileName(filenameData);
		barcodeItem.setEvalMacroFileId(macrofileidData);
		barcodeItem.setEvalSender(senderData);
		barcodeItem.setEvalAddressee(addreseeData);
		
		// The minimum size and barcode data are set before the pixel size is read, so w and h
		// reflect the evaluated values.
		barcodeItem.setMinimumSize();
		
		barcodeItem.setBarcodeData();

		int w = barcodeItem.getPixelsWidth();
		int h = barcodeItem.getPixelsHeight();

		BufferedImage rotatedImage =
			SwingGraphicsUtil.createBarcodeImage(
				barcodeItem.getBarcodeComponent(),
				w,
				h,
				new Font("Default", Font.PLAIN, 12)); //$NON-NLS-1$

		// the image is encoded in memory, ImageIO needs no temp file
		ByteArrayInputStream bis = null;
		try
		{
			// Disabling the ImageIO cache is global for the JVM and keeps the encoder in memory
			// instead of writing temporary files.
			ImageIO.setUseCache( false );
			ByteArrayOutputStream baos = new ByteArrayOutputStream( );

			ImageOutputStream ios =
				ImageIO.createImageOutputStream( baos );
			ImageIO.write( rotatedImage, "png", ios ); //$NON-NLS-1$
			ios.flush( );
			// The stream is closed before the byte array is taken so that all PNG bytes are
			// already in baos.
			ios.close( );	
			bis = new ByteArrayInputStream( baos.toByteArray( ) );
		}
		catch ( IOException e )
		{
			// On an encoding failure the error is only printed and null is returned, so the item
			// renders with no image rather than failing the report.
			e.printStackTrace( );
		}

		// The returned stream holds PNG bytes, matching OUTPUT_AS_IMAGE from getOutputType.
		return bis;
	}

}
