/*
 * Builds and holds the module grid of a QR symbol as one int code per module. The constructor lays
 * out finder, separator, alignment and timing patterns, reserves the format and version areas with
 * light codes, and leaves every other module UNSET. placeDataBits then writes codeword bits into
 * the UNSET modules with two alternating cursors. chooseMask scores eight masks on copies, writes
 * the final format and version info, and replaces the grid with the chosen masked copy.
 * placeDataBits must run before chooseMask, because masking turns every UNSET module into BLANK or
 * DARK and leaves no free module for data.
 */
package com.peltanor.qrcode;

import java.math.BigInteger;

/**
 * Each instance has a fixed size and version; chooseMask swaps the whole modules array for a
 * masked copy rather than editing it in place.
 */
final class QrMatrix {

	/**
	 * Indexed [row][column]; each cell holds one of the codes below, or UNSET until something is
	 * written there.
	 */
	private int[][] modules = null;
	private int version = 0;
	private int rows = 0;
	private int columns = 0;
	
	/**
	 * A code is dark when its high nibble is nonzero (DARK 16, TIMING_EVEN 32, ALIGN_RING 48,
	 * FINDER_RING 64, FORMAT_DARK 80, VERSION_DARK 96) and light otherwise (0, 1, 3, 4, 5, 6).
	 * Distinct codes let the masking code tell function modules from data modules.
	 */
	private static int UNSET = -1;
	private static int BLANK = 0;
	private static int DARK = 16;  
	private static int TIMING_ODD = 1;
	private static int TIMING_EVEN = 32;
	private static int MID_DARK = 3;
	private static int ALIGN_RING = 48;
	private static int FINDER_GAP = 4;
	private static int FINDER_RING = 64;
	private static int FORMAT_LIGHT = 5;
	private static int FORMAT_DARK = 80;
	private static int VERSION_LIGHT = 6;
	private static int VERSION_DARK = 96;
	
	/**
	 * Row i starts with i, so the version indexes this table directly; entries from index 2 on are
	 * the centre coordinates that setAlignmentPatterns pairs with each other.
	 */
	private int[][] ALIGNMENT_POSITIONS = {{0},
											{1,0},
											{2,1,6,18},
											{3,1,6,22},
											{4,1,6,26},
											{5,1,6,30},
											{6,1,6,34},
											{7,6,6,22,38},
											{8,6,6,24,42},
											{9,6,6,26,46},
											{10,6,6,28,50},
											{11,6,6,30,54},
											{12,6,6,32,58},
											{13,6,6,34,62},
											{14,13,6,26,46,66},
											{15,13,6,26,48,70},
											{16,13,6,26,50,74},
											{17,13,6,30,54,78},
											{18,13,6,30,56,82},
											{19,13,6,30,58,86},
											{20,13,6,34,62,90},
											{21,22,6,28,50,72,94},
											{22,22,6,26,50,74,98},
											{23,22,6,30,54,78,102},
											{24,22,6,28,54,80,106},
											{25,22,6,32,58,84,110},
											{26,22,6,30,58,86,114},
											{27,22,6,34,62,90,118},
											{28,33,6,26,50,74,98,122},
											{29,33,6,30,54,78,102,126},
											{30,33,6,26,52,78,104,130},
											{31,33,6,30,56,82,108,134},
											{32,33,6,34,60,86,112,138},
											{33,33,6,30,58,86,114,142},
											{34,33,6,34,62,90,118,146},
											{35,46,6,30,54,78,102,126,150},
											{36,46,6,24,50,76,102,128,154},
											{37,46,6,28,54,80,106,132,158},
											{38,46,6,32,58,84,110,136,162},
											{39,46,6,26,54,82,110,138,166},
											{40,46,6,30,58,86,114,142,170}};
	
		/**
		 * Thirty-two 15-character binary strings, indexed by the 5-bit format code that chooseMask
		 * builds (ECC bits shifted left 3, ORed with the mask number).
		 */
		private String[] FORMAT_INFO_BITS =	{"101010000010010","101000100100101",
											"101111001111100","101101101001011",
											"100010111111001","100000011001110",
											"100111110010111","100101010100000",
											"111011111000100","111001011110011",
											"111110110101010","111100010011101",
											"110011000101111","110001100011000",
											"110110001000001","110100101110110",
											"001011010001001","001001110111110",
											"001110011100111","001100111010000",
											"000011101100010","000001001010101",
											"000110100001100","000100000111011",
											"011010101011111","011000001101000",
											"011111100110001","011101000000110",
											"010010010110100","010000110000011",
											"010111011011010","010101111101101"};
	
			
	/**
	 * Thirty-four values indexed by version minus 7, so they cover versions 7 to 40; each is
	 * written as 18 bits.
	 */
	private int[] VERSION_INFO_BITS = {31892, 34236, 39577, 42195, 48118,
			  51042, 55367, 58893, 63784, 68472,
			  70749, 76311, 79154, 84390, 87683,
			  92361, 96236, 102084, 102881, 110507,
			  110734, 117786, 119615, 126325, 127568,
			  133589, 136944, 141498, 145311, 150283,
			  152622, 158308, 161089, 167017};

	public QrMatrix(int rows, int columns, int version) {
		this.version = version;
		modules = new int[rows][columns];
		this.columns = columns;
		this.rows = rows;
		// Every module starts UNSET, which placeDataBits later reads as free for data.
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				modules[row][column] = UNSET;
			}
		}
		
		 
		// Top-left finder, then its separator: row 7 across columns 0-7 and column 7 down rows
		// 0-7, both MID_DARK, a light code.
		setFinderPattern(0,0);
	    setLine(7,0,7,7,MID_DARK);
	    setLine(0,7,7,7,MID_DARK);
	    // Bottom-left finder, with its separator on row rows-8 and on column 7 from rows-8 to the
	    // last row.
	    setFinderPattern(rows-7,0);
	    setLine(rows-8,0,rows-8,7,MID_DARK);
	    setLine(rows-8,7,rows-1,7,MID_DARK);
	    // Top-right finder, with its separator on row 7 and on column columns-8.
	    setFinderPattern(0,columns-7);
	    setLine(7,columns-8,7,columns-1,MID_DARK);
	    setLine(0,columns-8,7,columns-8,MID_DARK);
	    
	    // Runs after the finders because it skips any centre that already holds a finder code.
	    setAlignmentPatterns(version);
	    
	    // Writes all-light format and version codes only to claim those modules, so data placement
	    // skips them; chooseMask later overwrites them with real values.
	    writeFormatInfo(modules,-1);
	    writeVersionInfo(modules,version,true);
	    
	    // Timing runs between the separators, on column 6 for rows 8 to rows-9 and on row 6 for
	    // columns 8 to columns-9; an even index gets the dark code and an odd index the light one.
	    for (int row=8; row < rows-8; row++){
	        if (row % 2 == 0){
	            setModule(row,6,TIMING_EVEN);
	        }
	        else{
	            setModule(row,6,TIMING_ODD);
	        }
	      }

	      for (int column=8; column<columns-8; column++){
	        if (column % 2 == 0){
	        	setModule(6,column,TIMING_EVEN);
	        }
	        else{
	        	setModule(6,column,TIMING_ODD);
	        }
	      }
	      
	}

	  private void setModule(int row,int column,int value){
		    modules[row][column]=value;		  
	  }

	  
	  public final int getModule(int row,int column){
		    return modules[row][column];		  
	  }

	  /**
	   * The UNSET test must come first: -1 & 0xf0 is 0xf0, so without it an unset module would
	   * count as dark.
	   */
	  protected static boolean isDark(int module){
	    if (module == UNSET){	      return false;    }
	    if ((module & 0xf0) > 0){	      return true;	    }
	    return false;	  }
	  
	  protected final int getRows(){
		  return rows;	  }	  
	  public final int getColumns(){
		  return columns;	  }

	  /**
	   * Three nested squares: a 7x7 dark ring, a 5x5 light gap inside it, then a 3x3 dark core.
	   */
	  private void setFinderPattern(int row,int column){
		    setRegion(row,column,row+6,column+6,FINDER_RING);
		    setRegion(row+1,column+1,row+5,column+5,FINDER_GAP);
		    setRegion(row+2,column+2,row+4,column+4,FINDER_RING);	  }
		  
	  /**
	   * Every pair of listed centres gets a pattern unless it overlaps a finder. With version 2
	   * and a 25x25 grid, the centres 6 and 18 give (6,6), (6,18), (18,6) and (18,18); the first
	   * three fall on finder rings and are skipped. Versions 0 and 1 list no centres, so nothing
	   * is placed.
	   */
	  private void setAlignmentPatterns(int version){
		    for (int columnIndex=2; columnIndex<ALIGNMENT_POSITIONS[version].length; columnIndex++){
		      for (int rowIndex=2; rowIndex<ALIGNMENT_POSITIONS[version].length; rowIndex++){
		        // Only the centre module is tested, against the two finder codes.
		        if ((modules[ALIGNMENT_POSITIONS[version][rowIndex]][ALIGNMENT_POSITIONS[version][columnIndex]] != FINDER_GAP) && (modules[ALIGNMENT_POSITIONS[version][rowIndex]][ALIGNMENT_POSITIONS[version][columnIndex]] != FINDER_RING)){
		          // Adding 1 and subtracting 3 gives centre minus 2, so the 5x5 ring spans
		          // centre-2 to centre+2, with a light 3x3 inside and a single dark centre.
		          int top=ALIGNMENT_POSITIONS[version][rowIndex]+1-3;
		          int left=ALIGNMENT_POSITIONS[version][columnIndex]+1-3;
		          setRegion(top,left,top+4,left+4,ALIGN_RING);
		          setRegion(top+1,left+1,top+3,left+3,MID_DARK);
		          setRegion(top+2,left+2,top+2,left+2,ALIGN_RING);
		        }
		      }
		    }
		  }

	 
	  /**
	   * Returns a new grid and leaves modules unchanged. Only BLANK, DARK and UNSET cells are
	   * masked; every function code is copied through as it is.
	   */
	  private int[][] applyMask(int mask)
	  {
	    int[][] newModules = new int[rows][columns];
	    for (int row = 0; row < rows; row++){	      for (int column = 0; column < columns; column++){	        newModules[row][column]=modules[row][column];	      }	    }
	    int temp = 0;
	    for (int row = 0; row < rows; row++){
	      for (int column = 0; column < columns; column++){
	        if (mask == 0){ temp = (row + column) % 2; }
	        if (mask == 1){ temp = (row) % 2; }
	        if (mask == 2){ temp = (column) % 3; }
	        if (mask == 3){ temp = (row + column) % 3; }
	        // The int division already floors. For example, row 5 and column 7 give 2 + 2 = 4, and
	        // 4 % 2 is 0, so the module is flipped.
	        if (mask == 4){ temp = ((int)( Math.floor((double)((row) / 2)) + Math.floor((double)(column/3)) )) % 2; }
	        if (mask == 5){ temp = ((row * column) % 2) + (row * column) % 3; }
	        if (mask == 6){ temp = (((row * column) % 2) + ((row * column) % 3)) % 2; }
	        if (mask == 7){ temp = (((row * column) % 3) + ((row + column) % 2)) % 2; }
	        // Inverts the sense of temp: it becomes 1 where the mask formula gives 0, which marks
	        // the modules to flip.
	        if (temp == 0){ temp =1; }
	        else{ temp = 0; }
	        // Any code other than BLANK, DARK or UNSET belongs to a function pattern and is left
	        // alone.
	        boolean isFunctionPattern = true;
	        if(modules[column][row] == BLANK){ isFunctionPattern = false; }
	        if(modules[column][row] == DARK){ isFunctionPattern = false; }
	        if(modules[column][row] == UNSET){ isFunctionPattern = false; }
	        // Acts as an XOR: a light or UNSET module turns DARK when temp is 1, and a dark module
	        // turns BLANK when temp is 1; otherwise each keeps its shade as a data code.
	        if(!isFunctionPattern){
	          if(!isDark(modules[column][row])){
	            if(temp == 0){
	              newModules[column][row]=BLANK;
	            }
	            else{
	              newModules[column][row]=DARK;
	            }
	          }
	          else if (isDark(modules[column][row])){
	            if(temp == 1){
	            	newModules[column][row]=BLANK;
	            }
	            else{
	            	newModules[column][row]=DARK;
	            }
	          }
	        }
	      }
	    }
	    return newModules;
	  }

	  /**
	   * Both corners are inclusive; a start past the end fills nothing.
	   */
	  private void setRegion(int startRow,int startColumn,int endRow,int endColumn,int code)
	  {
	    for (int row = startRow; row <= endRow; row++){	      for (int column = startColumn; column <= endColumn; column++){
	    	  setModule(row,column,code);
	      }
	    }
	  }

	  /**
	   * Runs vertically down startColumn when the columns match, otherwise horizontally along
	   * startRow. Both ends are inclusive, and endRow is ignored in the horizontal case.
	   */
	  private void setLine(int startRow,int startColumn,int endRow,int endColumn,int code)
	  {
	    if (startColumn == endColumn){
	      for (int row = startRow; row <= endRow; row++){	        setModule(row,startColumn,code);	      }
	      return;
	    }
	    for (int column = startColumn; column <= endColumn; column++){	      setModule(startRow,column,code);	    }
	  }

	  /**
	   * Writes into the given grid, which may be a trial copy, while the bounds come from the
	   * fields. -1 writes 15 zero bits, so every format module gets the light code.
	   */
	  private void writeFormatInfo(int[][] modules,int maskNumber){
		    BitBuffer bs = new BitBuffer();
		    if (maskNumber == -1){  bs.appendBits(0,15);  }
		    else  {  bs.appendBits((new BigInteger(FORMAT_INFO_BITS[maskNumber],2)).intValue(),15);  }
		    for (int bitIndex=0;bitIndex<=7;bitIndex++){
		      int bit = bs.readLast(1); int code=0;
		      if (bit != 0){  code=FORMAT_DARK;  }
		      else{  code=FORMAT_LIGHT;  }
		      // Bits 0-5 go to columns 0-5 and bits 6-7 to columns 7-8, stepping over timing
		      // column 6; the same bits run up column 8 from the last row to rows-8.
		      if (bitIndex<=5){ modules[8][bitIndex]=code; }
		      	else {	modules[8][bitIndex+1]=code; }
		      modules[rows-1-bitIndex][8]=code;
		    }
		    for (int bitIndex=0;bitIndex<7; bitIndex++){
		      int bit = bs.readLast(1);
		      int code=0;
		      if (bit != 0){ code=FORMAT_DARK; }
		         else{ code=FORMAT_LIGHT; }
		      modules[8][columns-7+bitIndex]=code;
		      // Bit 0 goes to row 7 and bits 1-6 to rows 5 down to 0, stepping over timing row 6.
		      if (bitIndex == 0){ modules[7-bitIndex][8]=code; }
		      	else { modules[6-bitIndex][8]=code; }
		    }
		    // This module is always dark, whatever the format bits are.
		    modules[8][columns - 8] = FORMAT_DARK;
	  }

	  /**
	   * Does nothing below version 7. When blank is true, all 18 bits are zero and every version
	   * module gets the light code.
	   */
	  private void writeVersionInfo(int[][] modules,int version,boolean blank){
		    if (version < 7){ return; }
		    BitBuffer bs = new BitBuffer();
		    if (blank){ bs.appendBits(0,18);  }
		    	 else { bs.appendBits(VERSION_INFO_BITS[version-7],18); }
		    for (int bitIndex=0;bitIndex<=17;bitIndex++){
		      int bit= bs.readLast(1);
		      int code=0;
		      if (bit==1){
		    	  code=VERSION_DARK;
		      }
		      else{
		    	  code=VERSION_LIGHT;
		      }
		      // Bit i goes to block i/3 and offset i%3; for example, bit 7 is written at (2,
		      // columns-10) and mirrored at (rows-10, 2).
		      int offset = bitIndex % 3;
		      int block = (int)Math.floor(bitIndex/3);
		      modules[block][columns-11+offset]=code;
		      modules[rows-11+offset][block]=code;
		    }
	  }
	  
	  
	  /**
	   * Maps L, M, Q and H to 1, 0, 3 and 2; any other ECC value leaves 0.
	   */
	  protected final void chooseMask(int ECC){
	    int eccInfo = 0;
	    if (ECC == QRCode.CORRECTION_LEVEL_L) eccInfo=1;
	    if (ECC == QRCode.CORRECTION_LEVEL_M) eccInfo=0;
	    if (ECC == QRCode.CORRECTION_LEVEL_Q) eccInfo=3;
	    if (ECC == QRCode.CORRECTION_LEVEL_H) eccInfo=2;
	    // Shifting by 3 leaves the low three bits for the mask number.
	    eccInfo = eccInfo << 3;

	    int[] scores = new int[8];
	    int[] runPenalties = new int[8];
	    int[] boxPenalties = new int[8];
	    int[] patternModulePenalties = new int[8];
	    int[] balancePenalties = new int[8];

	    for (int k=0; k< 8; k++){
	      int formatCode = 0;
	      if (ECC == QRCode.CORRECTION_LEVEL_L) formatCode=1;
	      if (ECC == QRCode.CORRECTION_LEVEL_M) formatCode=0;
	      if (ECC == QRCode.CORRECTION_LEVEL_Q) formatCode=3;
	      if (ECC == QRCode.CORRECTION_LEVEL_H) formatCode=2;
	      formatCode = formatCode << 3;
	      formatCode = formatCode | k;
	      // Each trial mask works on a copy that gets its own format and version info, so those
	      // modules count toward the penalties too.
	      int[][] newModules = applyMask(k);
	      writeFormatInfo(newModules,formatCode);
	      writeVersionInfo(newModules,version,false);

	      runPenalties[k] = 0;
	      boxPenalties[k] = 0;
	      patternModulePenalties[k] = 0;
	      balancePenalties[k] = 0;
	      int darkModules = 0;

	      // Rule #1: 5+ light/dark squares on a horizontal gets penalties

	      for (int row=0; row < rows; row++) {
	    	  for (int col=0; col < columns; col++) {
			        int tempLength = 1;
			        for(int x=col+1; x<newModules[row].length; x++){
			          if(isDark(newModules[row][x]) == isDark(newModules[row][col])){
			            tempLength +=1;
			          }
			          else {
			            break;
			          }
			        }
			        // This skips to the last module of the run, and the loop increment then starts
			        // the next run. A run of 5 or more adds 3 + (length - 5), so a run of 5 adds 3
			        // and a run of 7 adds 5.
			        col = col + tempLength - 1;
			        if(tempLength >= 5) runPenalties[k] = runPenalties[k] + (3 + (tempLength - 5));
	    	  }
	      }

	      // Rule #1: 5+ light/dark squares on a vertical gets penalties
	      for(int columnScan = 0; columnScan < columns; columnScan++ ) {
	    	  for(int row = 0; row < rows; row++) {
			        int tempLength = 1;
			        for(int x = row + 1; x < newModules.length; x++){
			          if(isDark(newModules[x][columnScan]) == isDark(newModules[row][columnScan])) {   tempLength +=1; }
			          else { break; }
			        }
			        // Jumps to the end of the vertical run, as the horizontal scan does.
			        row = row + tempLength - 1;
			        if(tempLength >= 5) runPenalties[k] = runPenalties[k] + (3 + (tempLength - 5));
	    	  }
	      }

	      // Rule #2 : 2x2 blocks of same light/dark color
	      boolean[][] counted = new boolean[rows][columns];

	      for(int column = 0; column < columns; column++) for(int row = 0;row < rows; row++) counted[row][column] = false;

	      for(int column = 0; column < columns; column++) {
	          for(int row = 0; row < this.rows; row++) {
	        int[] lengths = {0,0};
	        // A block needs a neighbour below and to the right, so the last row and column cannot
	        // start one.
	        if(row > this.rows-2 || column > this.columns-2) continue;
	        // A module already inside a scored block cannot start another.
	        if(counted[row][column]) continue;
	        counted[row][column] = true;
	        // A same-colour rectangle grows greedily from this corner, adding a row and then a
	        // column in turn. Its modules are marked as counted so they are never counted twice.
	        // It adds 3 * (height-1) * (width-1): 3 for a 2x2 block and 6 for a 3x2 block.
	        if((isDark(newModules[row+1][column]) == isDark(newModules[row][column]))
	            && (isDark(newModules[row][column+1]) == isDark(newModules[row][column]))
	            && (isDark(newModules[row+1][column+1]) == isDark(newModules[row][column]))
	            && (!counted[row+1][column])
	            && (!counted[row][column+1])
	            && (!counted[row+1][column+1])
	          ){
	          lengths[0] = 2;
	          lengths[1] = 2;
	          counted[row+1][column] = true;
	          counted[row][column+1] = true;
	          counted[row+1][column+1] = true;
	          int addRows = 1;
	          int addColumns = 1;
	          // Stops once neither a new row nor a new column could be added, or when the
	          // rectangle reaches the grid edge.
	          while (( addRows != 0 || addColumns!= 0 ) && ( lengths[1] + column < this.columns   ) && ( lengths[0] + row < this.rows   )){
	            if (( addRows != 0 ) && ( lengths[0] + row < this.rows   )) {
	              for (int i = 0; i < lengths[1]; i++) {
	                if(counted[row+lengths[0]][column+i]) addRows = 0;
	                if(isDark(newModules[row][column]) != isDark(newModules[row+lengths[0]][column+i])) addRows = 0;
	              }
	              if (addRows != 0) {
	                for (int i = 0; i < lengths[1]; i++) {
	                  counted[row+lengths[0]][column+i] = true;
	                }
	                lengths[0] = lengths[0] + 1;
	              }
	            }
	            if ((addColumns != 0) && ( lengths[1] + column < this.columns   )) {
	              for (int i = 0; i < lengths[0]; i++) {
	                if(counted[row+i][column+lengths[1]]) addColumns = 0;
	                if(isDark(newModules[row][column]) != isDark(newModules[row+i][column+lengths[1]])) addColumns = 0;
	              }
	              if(addColumns != 0) {
	                for( int i=0; i < lengths[0]; i++) {
	                  counted[row+i][column+lengths[1]] = true;
	                }
	                lengths[1] = lengths[1] + 1;
	              }
	            }
	          }
	        }
	        // lengths stays 0 when no 2x2 block was found, so no penalty is added.
	        if((lengths[0] > 1) && (lengths[1] > 1))  {
	        	boxPenalties[k] = boxPenalties[k] + (3 * (lengths[0]-1) * (lengths[1]-1));
	        }
	      }
	    }

	    // Rule #3: Finder pattern-like structures
	    for(int row =0; row < rows; row++) {
	    	for (int column =0; column < columns; column++) {
			        // Dark modules are counted in this pass for the balance rule below.
			        if(isDark(newModules[row][column])) darkModules++;
			        boolean darkOne = isDark(newModules[row][column]);
			        /*
			        *  Example - vertical - dark, light, dark, dark, dark, light, dark
			        *	dark
			        *	light
			        *	dark
			        *	dark
			        *	dark
			        *	light
			        *	dark
			        *	followed or preceded by 4 lights in a row or nomatch
			        */
			        boolean isFullPattern = false;
			        // A pattern needs seven modules, so only starts up to rows-7 are checked; near
			        // the edges fewer light modules are tested, and at row 0 the leading test
			        // stays true.
			        if(row < newModules.length-6) {
			          boolean hasEitherLightPatternFirst = true;
			          if(row > 0) {
			            hasEitherLightPatternFirst = !isDark(newModules[row-1][column]);
			            if(row >= 2) hasEitherLightPatternFirst = hasEitherLightPatternFirst && !isDark(newModules[row-2][column]);
			            if(row >= 3) hasEitherLightPatternFirst = hasEitherLightPatternFirst && !isDark(newModules[row-3][column]);
			            if(row >= 4) hasEitherLightPatternFirst = hasEitherLightPatternFirst && !isDark(newModules[row-4][column]);
			          }
			          boolean hasEitherLightPatternLast = true;
			          if(row < newModules.length-7) {
			            hasEitherLightPatternLast = !isDark(newModules[row+7][column]);
			            if(row < newModules.length-8) hasEitherLightPatternLast = hasEitherLightPatternLast && !isDark(newModules[row+8][column]);
			            if(row < newModules.length-9) hasEitherLightPatternLast = hasEitherLightPatternLast && !isDark(newModules[row+9][column]);
			            if(row < newModules.length-10) hasEitherLightPatternLast = hasEitherLightPatternLast && !isDark(newModules[row+10][column]);
			          }

			          isFullPattern =
			            darkOne
			            && !isDark(newModules[row+1][column])
			            && isDark(newModules[row+2][column])
			            && isDark(newModules[row+3][column])
			            && isDark(newModules[row+4][column])
			            && !isDark(newModules[row+5][column])
			            && isDark(newModules[row+6][column])
			            && (hasEitherLightPatternFirst || hasEitherLightPatternLast);
			        }
			        // Each vertical match adds 40, and so does each horizontal match below.
			        if(isFullPattern) patternModulePenalties[k] = patternModulePenalties[k] + 40;

			        darkOne = isDark(newModules[row][column]);

			        /* Example - horizontal - dark, light, dark, dark, dark, light, dark
			        *	dark light  dark dark dark light dark
			        */

			        isFullPattern = false;
			        if(column < newModules[row].length - 6) {
			          boolean hasEitherLightPatternFirst = true;
			          if(column > 0) {
			            hasEitherLightPatternFirst = !isDark(newModules[row][column-1]);
			            if(column >= 2) hasEitherLightPatternFirst = hasEitherLightPatternFirst && !isDark(newModules[row][column-2]);
			            if(column >= 3) hasEitherLightPatternFirst = hasEitherLightPatternFirst && !isDark(newModules[row][column-3]);
			            if(column >= 4) hasEitherLightPatternFirst = hasEitherLightPatternFirst && !isDark(newModules[row][column-4]);
			          }
			          boolean hasEitherLightPatternLast = true;
			          if(column < newModules[row].length-7) {
			            hasEitherLightPatternLast = !isDark(newModules[row][column+7]);
			            if(column < newModules.length-8) hasEitherLightPatternLast = hasEitherLightPatternLast && !isDark(newModules[row][column+8]);
			            if(column < newModules.length-9) hasEitherLightPatternLast = hasEitherLightPatternLast && !isDark(newModules[row][column+9]);
			            if(column < newModules.length-10) hasEitherLightPatternLast = hasEitherLightPatternLast && !isDark(newModules[row][column+10]);
			          }

			          isFullPattern =
			            darkOne
			            && !isDark(newModules[row][column+1])
			            && isDark(newModules[row][column+2])
			            && isDark(newModules[row][column+3])
			            && isDark(newModules[row][column+4])
			            && !isDark(newModules[row][column+5])
			            && isDark(newModules[row][column+6])
			            && (hasEitherLightPatternFirst || hasEitherLightPatternLast);
			        }
			        if(isFullPattern) patternModulePenalties[k] = patternModulePenalties[k] + 40;


	    	}
	    }
	    
	    // Rule #4 : 5%, 10%, 15%, etc deviation from 50% balance
	    int numModules = newModules.length * newModules[0].length;
	    int[] deviationTable = {9,8,7,6,5,4,3,2,1,0,0,1,2,3,4,5,6,7,8,9,9};
	    int dev = 0;
	    int multiple = 0;
	    // Integer percentage of dark modules. For example, 57% gives dev 7 and 1 step, so 10
	    // points are added.
	    multiple = (100*darkModules) / numModules;
	    if (multiple>=50){ dev = multiple - 50;}
	    if (multiple<50){ dev = 50 - multiple; }
	    // Takes an exact multiple of 5 down one step, so 55% gives dev 4 and no penalty, while 60%
	    // gives dev 9 and 10 points.
	    if((dev % 5 == 0) && (dev > 0)) { dev = dev-1; }
	    int steps = (int) Math.floor(dev/5);
	    balancePenalties[k]=balancePenalties[k] + (steps)*10;
	  }


	  int winningMask = 0;

	  for (int mask=0; mask<8; mask++) { scores[mask] = runPenalties[mask] + boxPenalties[mask] + patternModulePenalties[mask] + balancePenalties[mask]; }

	  // The strict comparison keeps the lower mask number on a tie.
	  for (int mask = 1; mask < 8; mask++) { if (scores[winningMask] > scores[mask]) { winningMask = mask; } }
	  eccInfo = eccInfo | winningMask;

	  // Format and version info go into the unmasked grid first; applyMask copies those codes
	  // through unchanged, so they survive into the final grid.
	  writeFormatInfo(modules, eccInfo);
	  writeVersionInfo(modules, version, false);
	  modules = applyMask(winningMask);
	}

	  /**
	   * Fills only UNSET modules, so it must run after the constructor and before chooseMask. It
	   * relies on there being enough free modules for every bit.
	   */
	  protected final void placeDataBits(int[] groupedCodewords){
	    // Each cursor is {first index, second index, step}. They start on the last two rows, with
	    // the second index one past the end so that the first advance lands on columns-1.
	    int[] pos1 = new int[3];
	    pos1[0] = rows - 1;
	    pos1[1] = columns;
	    pos1[2] = -1;
	    int[] pos2 = new int[3];
	    pos2[0] = rows - 2;
	    pos2[1] = columns;
	    pos2[2] = -1;
	    int[] pos = null;
	    boolean useFirstCursor = true;
	    int dataBitPosition = 0;
	    for (int codeword = 0; codeword < groupedCodewords.length; codeword++){
	      if (dataBitPosition<0){ break; }
	      // Shifted before each use, so the bits are tested from 128 down to 1, the most
	      // significant first.
	      int bitMask = 256;
	      for (int bit = 0; bit <= 7; bit++){
	        dataBitPosition++;
	        bitMask = bitMask >> 1;
	        int found = 0;
	        // alternate between the two columns of the current pair until a free module is found
	        while (found==0){
	          if (useFirstCursor){ advanceCursor(pos1); pos = pos1; }
	          else{ advanceCursor(pos2); pos = pos2; }
	          if (modules[pos[0]][pos[1]] == UNSET){ found = 1; }
	          useFirstCursor = !useFirstCursor;
	        }
	        // The chosen module gets plain DARK or BLANK, so applyMask treats it as data later.
	        if ((groupedCodewords[codeword] & bitMask) != 0){ modules[pos[0]][pos[1]] = DARK; }
	        else{ modules[pos[0]][pos[1]] = BLANK; }
	      }
	    }
	  }

	  /**
	   * Moves one step along the second index. Past either edge it clamps to that edge, drops the
	   * first index by 2 and reverses direction, so the two cursors sweep the grid two rows at a
	   * time in a zigzag.
	   */
	  private void advanceCursor(int[] pos){
	    int done = 0;
	    while (done==0){
	      pos[1] += pos[2];
	      if (pos[1] < 0){
	        pos[1] = 0;
	        // Steps over index 6: a cursor on 8 moves to 5 and one on 7 moves to 4, so the pair
	        // (8,7) becomes (5,4).
	        if((pos[0] == 7) || (pos[0] == 8)) { pos[0] -= 3; }
	        	else { pos[0] -= 2; }
	        pos[2] = 1;
	      }
	      if (pos[1] >= columns){
	        pos[1] = columns - 1;
	        if( ( pos[0] == 7) || ( pos[0] == 8)) { pos[0] = pos[0] - 3;}
	        else { pos[0] = pos[0] - 2; }
	        pos[2] = -1;
	      }
	      done = 1;
	    }
	  }

	
}
