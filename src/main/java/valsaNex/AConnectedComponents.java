package valsaNex;

import java.util.ArrayList;
import java.util.Collections;

public class AConnectedComponents <GenericComponentClass extends ConnectedComponent> {

	protected ArrayList<GenericComponentClass> components;
	private GenericComponentClass sampleOfComponent;
	protected ConnectivityMode connectivityMode ;
	protected ContourExtractionType  contourExtractionType;
	/**
	 * The one-pixel zero border lets neighbor lookups at row±1 and col±1 stay inside the array, so
	 * the scan runs from 1 to size-2.
	 */
	private final static int margin = 1;
	private final static byte FOREGROUND = 1;
	private final static byte BACKGROUND = 0;


	public AConnectedComponents(GenericComponentClass sampleOfComponent, 
			ABinaryImage binaryImage, BinaryMode binaryMode,
			ConnectivityMode connectivityMode, ContourExtractionType contourExtractionType) {
		
		this.sampleOfComponent = sampleOfComponent;
		components = new ArrayList<GenericComponentClass>();
		this.connectivityMode =  connectivityMode;
		this.contourExtractionType = contourExtractionType;
		// Works on an integer copy, which is cleared as pixels are visited, so the binary image
		// itself is not changed.
		int [][]pixelArray =  binaryImage.getIntegerCopyOfMatrix(margin);
		findConnectedComponentsOfImage(pixelArray);
		
	}
	
	public GenericComponentClass getComponents(int i){
		if(i>=0 && i<components.size())
			return components.get(i);
		else
			return null;
	}
	public int size() {
		return components.size();
	}
	public void makeEmpty() {
		components.clear();
	}
	public void sort() {
		Collections.sort(components, new CustomComparator_forConnectedComponent());
	}
	/*****************************PRIVATE METHODS***********************************/
	
	private void findConnectedComponentsOfImage(int [][] pixelArray) {
		GenericComponentClass c = null;
		int height = pixelArray.length;
		int width = pixelArray[0].length;
		int componentIndex = 0;
		ArrayList<PixelCoordinate> queueForProcess = new ArrayList<PixelCoordinate>();
		ArrayList<PixelCoordinate> currentComponent = new ArrayList<PixelCoordinate>();
		
		//margins are just for background
		//keep in mind that avoid from white pixels on the margis  
		for(int row = margin; row < height-margin; row++ )
			for(int col = margin; col < width-margin; col++ ) {
				
				if (pixelArray[row][col] == FOREGROUND) {
					componentIndex++;

					PixelCoordinate pixelCoordinate = new PixelCoordinate(row, col);
					queueForProcess.add(pixelCoordinate);
					Contour outerContour=null;
					if(contourExtractionType==
						ContourExtractionType.EXTRACT_JUST_OUTER_CONTOUR) {
						// The contour is traced before the flood fill clears the component,
						// because tracing needs foreground values above 0. Contour pixels get
						// label 2, which the fill still takes as foreground. Scanned empty
						// neighbors get -1, which it ignores.
						outerContour = traceOuterContour(pixelArray, col, row,2);
					}

					// The seed is cleared before filling so it is never queued again.
					pixelArray[row][col] = BACKGROUND; 
					do {
						// remove(0) makes the list a FIFO, so the fill is breadth-first. Each
						// removal shifts the remaining elements.
						pixelCoordinate = queueForProcess.get(0);
						currentComponent.add(pixelCoordinate);
						queueForProcess.remove(0);
						fillNeighbors(pixelArray, queueForProcess, 
								pixelCoordinate.y, pixelCoordinate.x);
					} while(!queueForProcess.isEmpty() );

					GenericComponentClass connectedComponent = 
						(GenericComponentClass) sampleOfComponent.newInstance(currentComponent);
					// Subtracts the padding so coordinates refer to the unpadded image.
					connectedComponent.moveBy(-margin, -margin);
					if(contourExtractionType==
						ContourExtractionType.EXTRACT_JUST_OUTER_CONTOUR) {
						outerContour.moveBy(-margin, -margin);
						connectedComponent.setOuterContour(outerContour);
					}

					components.add(connectedComponent);
					// The list is reused for the next component after its contents have been
					// handed to newInstance.
					currentComponent.clear();
				}
			}
	}
	private void fillNeighbors(int [][] pixelArray, ArrayList<PixelCoordinate> queueForProcess, 
			int row, int col) {

		// delta[dir][0] is x and delta[dir][1] is y
		//The direction is Counter clockwise
		int[][] delta = {{1,0}, {1,1}, {0,1}, {-1,1}, {-1,0}, {-1,-1}, {0,-1}, {1,-1}};

		switch(connectivityMode) {
		case FOUR_NEIGHBOR_CONNECTIVITY:
			int x,y;
			// Even indices 0, 2, 4 and 6 are the four axis neighbors. Odd indices are the
			// diagonals.
			for(int i=0; i<8; i+=2) {
				x = col + delta[i][0];
				y = row + delta[i][1];
				if(pixelArray[y][x] > BACKGROUND) {
					PixelCoordinate pixelCoordinate = new PixelCoordinate(y, x);
					queueForProcess.add(pixelCoordinate);
					// Clearing when a pixel is queued, not when it is dequeued, prevents
					// duplicates in the queue.
					pixelArray[y][x] = BACKGROUND;
				}
			}
			break;
		case EIGHT_NEIGHBOR_CONNECTIVITY:
			for(int i=0; i<8; i++) {
				x = col + delta[i][0];
				y = row + delta[i][1];
				if(pixelArray[y][x] > BACKGROUND) {
					PixelCoordinate pixelCoordinate = new PixelCoordinate(y, x);
					queueForProcess.add(pixelCoordinate);
					pixelArray[y][x] = BACKGROUND;
				}
			}
			break;
		default:
			break;
		}
	}
	Contour traceOuterContour(int [][] pixelArray, int cx, int cy, int label)
	{
		return traceContour(pixelArray,cx,cy,label,0);
	}

	//---- TraceContour ---------------------------------------------------
	// Traces a contour starting from pixel cx,cy
	// label is the contour pixel label
	// dS is the starting direction
	// Direction of contour will be CCW when external, CW when internal
	// Four- or eight-neighbor search follows connectivityMode
	// returns Contour class containing the ordered list of border pixels
	//---------------------------------------------------------------------
	Contour traceContour(int[][] pixelArray, int xS, int yS, int label, int dS)
	{
		ContourMaker contMaker=new ContourMaker();
		//--- Set start point
		PixelCoordinate pt = new PixelCoordinate(yS, xS);			// point structure
		int dNext=findNextPoint(pixelArray,pt,dS);		// find next point in contour
		contMaker.addPoint(pt);						// insert into contour

		int xP=xS, yP=yS, xC=pt.x, yC=pt.y;					// set previous and current points
		int xT=xC, yT=yC;									// save the position of the 2nd point

		//--- Start contour trace
		boolean done;
		// An isolated pixel has no foreground neighbor, so pt is unchanged and tracing ends with a
		// one-point contour.
		done = xS==xT && yS==yT;
		while (!done)								// iterate until back to the starting point
		{
			pixelArray[yC][xC]=label;							// mark pixel with label
			pt=new PixelCoordinate(yC, xC);					// update point structure and coordinates	
			// Restarts the scan six steps on from the last move, which is two steps back around
			// the ring. For example, dNext 1 gives 7.
			int dSearch=(dNext+6)%8;

			// find next point in search for next contour pixel
			//    for 4N: start with previous direction
			//    for 8N: start with one before previous direction
			dNext=findNextPoint(pixelArray,pt,dSearch);			

			xP=xC; yP=yC; xC=pt.x; yC=pt.y;			// previous and current point							
			// Stops only when the pair (start, second point) repeats. A pixel visited twice, such
			// as on a one-pixel-wide line, does not end the trace.
			done=xP==xS && yP==yS && xC==xT && yC==yT;	//  are we back to the start?
			if (!done)
				contMaker.addPoint(pt);				// append point to the contour
		}// end while
		return contMaker.resolveContour(label);			// return Contour class
	}// end TraceContour;

	//---- FindNextPoint ---------------------------------------------------
	// Finds next contour point
	// pt is the starting point in the search (point structure)
	// dir is the starting direction for the scan
	// Scan is CCW for external contours 
	// Returns the new point and the direction from the old to the new one.
	//----------------------------------------------------------------------
	// Four- or eight-neighbor search follows connectivityMode
	//----------------------------------------- 	
	// 3 2 1
	// 4 X 0
	// 5 6 7
	//-----------------------------------------
	int findNextPoint(int[][] pixelArray, PixelCoordinate pt, int dir)
	{
		// Stage 1. Search 8-neighbors of the current point,
		//          looking for next contour point 
		//          (marked by any label other than 0 or -1)
		// Stage 2. Update direction after finding contour point

		int x,y;
		int [][]delta = {{1,0}, {1,1}, {0,1}, {-1,1}, {-1,0}, {-1,-1}, {0,-1}, {1,-1}};
		
		switch(connectivityMode) {
		case FOUR_NEIGHBOR_CONNECTIVITY:
			//---start search from direction dir
			for(int i=0; i<7; i+=2)
			{
				// pt is updated in place. If no neighbor is foreground, pt stays where it was.
				x=pt.x+delta[dir][0];				// new candidate point position
				y=pt.y+delta[dir][1];
				if (pixelArray[y][x]>BACKGROUND)	// is it a contour point?
				{
					pt.x=x;							// yes- replace base point with new point
					pt.y=y;						// break from search
					break;
				}
				// if not a contour point: 1)mark as alabeled
				//                         2)update search direction dir CCW
				pixelArray[y][x]=-1;
				dir=(dir+2)%8;					
			}// end for
	
			break;
		case EIGHT_NEIGHBOR_CONNECTIVITY:
			//-----support 8N-Contour connectivity
			for(int i=0; i<7; i++)
			{
				x=pt.x+delta[dir][0];				// new candidate point position
				y=pt.y+delta[dir][1];
				if (pixelArray[y][x]>BACKGROUND)	// is it a contour point?
				{
					pt.x=x;							// yes- replace base point with new point
					pt.y=y;						// break from search
					break;
				}
				// if not a contour point: 1)mark as alabeled
				//                         2)update search direction dir CCW
				pixelArray[y][x]=-1;
				dir=(dir+1)%8;					
			}// end for
			break;
		default:
			break;
		}
		
	
		// dir is now the direction of the last moved point
		return dir;
	}// end FindNextPoint
}
