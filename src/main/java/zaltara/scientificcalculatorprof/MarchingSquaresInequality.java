/*
 * Fills the region where a two-variable function is positive with polygons, using marching squares
 * over a grid of sampled values and mapping grid cells to screen pixels. drawCoords samples the
 * function, then either classifies every cell itself or starts one worker per available processor.
 * The workers share the sample grid, a polygon buffer with one row per thread, a per-thread count
 * array and a column counter handed out through getColumnNumber. Each cell yields at most one
 * polygon as a flat x,y float array, and runs of fully positive cells in a column are merged into
 * one rectangle. The per-thread results are concatenated into a single array of polygons for the
 * caller to draw.
 */
package zaltara.scientificcalculatorprof;

import android.os.Looper;

import java.lang.reflect.Array;

public class MarchingSquaresInequality {
	/**
	 * Set by a worker's uncaught-exception handler for any throwable, not only memory errors.
	 * drawCoords reads it after every join, clears it and rethrows as OutOfMemoryError, so one
	 * failure does not carry into the next call.
	 */
	boolean outOfMem = false;
	/**
	 * Returns one float array of alternating x,y pixel coordinates per polygon, covering cells
	 * where the function is positive over the given ranges, split into sizex by sizey cells on a
	 * width by height surface. It returns an empty array when sampling throws or the graph thread
	 * was told to stop, and throws OutOfMemoryError if any worker fails.
	 */
	float[][] drawCoords(final DoubleCalculationTree functionTree, double minx, double miny, double maxx, double maxy, final int sizex, final int sizey,
			int width, int height)
	{
		// Resets the shared column counter so workers claim columns from 0 again; without it a
		// repeat call would start at or past sizex and the workers would emit nothing.
		columnNumber = 0;
		float sizexMult = (float)width/(float)sizex;
		// Negative so rows grow upward: with height 400 and sizey 100 the factor is -4, and row k
		// maps to k*-4+400, so k=0 lands at y=400 (bottom) and k=100 at y=0 (top).
		float sizeyMult = (float)-height/(float)sizey;
		double[][] zVals;
		try 
		{
		// The loops below read zVals[j+1][k+1] for j up to sizex-1 and k up to sizey-1, so the
		// grid must hold at least (sizex+1) by (sizey+1) samples, one per cell corner.
		zVals = Functions.calculateZValues(functionTree,minx, miny, maxx, maxy, sizex, sizey); //calculate the value of the function for each of the set of x and y points
		}
		catch(Exception e)
		{
			return new float[0][]; //no polygons if the calculation fails
		}
		if(Looper.myLooper() != Looper.getMainLooper()) //if we are not on the main thread,
		{
			// Off the main thread the current thread is cast to GraphActivity.GraphThread, so
			// drawCoords must run on the main thread or on such a thread, or the cast throws
			// ClassCastException. Checking after the sampling step skips the contour work for an
			// abandoned graph.
			if(((GraphActivity.GraphThread)Thread.currentThread()).stop) //check if the graph should be stopped
			{
				int[] dimensions = {0,0}; 
				// Array.newInstance with {0,0} gives an empty float[0][0], the same zero-polygon
				// result as the sampling-failure path.
				float[][] retval = (float[][])Array.newInstance(float.class, dimensions); //return a 0-length array if the graph should be stopped
				return retval;
			}
		}
		int[] dimensions = {Runtime.getRuntime().availableProcessors(),sizex*sizey}; //allow only as many threads as the phone has available
		// Each square emits at most one polygon, so a row of sizex*sizey slots per thread cannot
		// overflow even if one thread claims every column.
		final float[][][] temp = (float[][][])Array.newInstance(float[].class,dimensions); //make an array big enough to allow up to one line per square
		// val[n] counts the polygons stored in temp[n]; each thread writes only its own row of
		// temp and its own entry of val, so no two threads write the same slot.
		int[] val = new int[dimensions[0]];
		// Workers are used only when more than one processor is reported; with exactly one, the
		// same case table runs inline on this thread into temp[0].
		if(dimensions[0] > 1)
		{
			Thread[] square = new Thread[dimensions[0]];
			for(int k= 0; k < dimensions[0]; k++)
			{
				// Every worker gets the same zVals, temp and val arrays plus its own index k,
				// which picks the row of temp and the val entry it fills.
				marchingSquareRunnable m = this.new marchingSquareRunnable(zVals,temp,sizexMult,sizeyMult,sizex,sizey,val,k,height);
				square[k] = new Thread(m);
			}
			for(int k= 0; k < dimensions[0]; k++)
			{	
				// Installed before start so a throwable at any point in the worker sets the flag.
				square[k].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() 
				{
				    @Override
				    public void uncaughtException(Thread th, Throwable ex) 
				    {
				    	outOfMem = true;
				    }
				});
				square[k].start();
			}
			// Every worker must finish before the counts in val are summed, or the packing below
			// could miss polygons still being written.
			for(int k= 0; k < dimensions[0]; k++)
			{
				try
				{
					square[k].join();
				}
				catch(Exception e){};
			}
			// Read only after all joins, so a failure in any worker is seen here.
			if(outOfMem) //if any worker thread failed
			{
				outOfMem = false;
				throw new OutOfMemoryError();
			}
		}
		else
		{
			// The loops below repeat the case table in marchingSquareRunnable.run, writing to
			// temp[0] and val[0]; any change to the table has to be made in both copies.
			val[0] = 0;
			for(int j = 0; j < sizex; j++)
			{
				// oldcase is 1 only while the previous square in this column was fully positive
				// (case 15); it restarts at 0 for each column so merges never span columns.
				int oldcase = 0;
				for(int k=0; k < sizey; k++)
				{
					// c is a 4-bit index of the corners that are strictly positive: 1 for (j,k), 2
					// for (j+1,k), 4 for (j+1,k+1), 8 for (j,k+1). Corners 3, -1, 2, -5 in that
					// order give 1+4=5. Zero and NaN samples fail the test and count as outside.
					int c = 0;
					if(zVals[j][k]>0)
					{
						c+=1;
					}
					if(zVals[j+1][k]>0)
					{
						c+=2;
					}
					if(zVals[j+1][k+1]>0)
					{
						c+=4;
					}
					if(zVals[j][k+1]>0)
					{
						c+=8;
					}
					// Each case writes one polygon tracing the positive part of the square, using
					// grid corners plus points where the sign changes along an edge; 6, 8, 10 and
					// 12 floats make a triangle, quadrilateral, pentagon and hexagon.
					switch(c)
					{
					// No positive corner: nothing is drawn, and any run of full squares ends.
					case 0:
											oldcase=0;
											break;
					// All four corners positive. A new square starts a rectangle; if the square
					// below was also full, the last polygon is reopened and its upper corners
					// (entries 2 to 5) move up to row k+1, while entries 0,1 and 6,7 stay at the
					// bottom of the run. Full rows 3, 4 and 5 give one rectangle from row 3 to row
					// 6 instead of three.
					case 15:
											if(oldcase==0)
											{
												temp[0][val[0]] = new float[8];
												temp[0][val[0]][0] = j*sizexMult;
												temp[0][val[0]][1] = k*sizeyMult+height;
												temp[0][val[0]][2] = j*sizexMult;
												temp[0][val[0]][3] = (k+1)*sizeyMult+height;
												temp[0][val[0]][4] = (j+1)*sizexMult;
												temp[0][val[0]][5] = (k+1)*sizeyMult+height;
												temp[0][val[0]][6] = (j+1)*sizexMult;
												temp[0][val[0]][7] = k*sizeyMult+height;
											}
											else
											{
												// Stepping back is valid only because the polygon at
												// val[0]-1 is the one case 15 wrote for row k-1; no
												// other case runs in between while oldcase is 1.
												val[0]--;
												temp[0][val[0]][2] = j*sizexMult;
												temp[0][val[0]][3] = (k+1)*sizeyMult+height;
												temp[0][val[0]][4] = (j+1)*sizexMult;
												temp[0][val[0]][5] = (k+1)*sizeyMult+height;
											}
											val[0]++;
											oldcase=1;
											break;
					// Only (j,k) positive: a triangle at the bottom-left corner, cut off by
					// crossings on the left and bottom edges.
					case 1:
											temp[0][val[0]] = new float[6];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = k*sizeyMult+height;
											temp[0][val[0]][2] = j*sizexMult;
											// The sign change on an edge is placed by linear
											// interpolation at |za|/(|za|+|zb|) from corner a:
											// with z=1 at row k and -3 at row k+1 the fraction is
											// 0.25, a quarter of a cell above row k. The positive
											// corner is nonzero, so the denominator is never zero.
											temp[0][val[0]][3] = (float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult+height;
											temp[0][val[0]][4] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[0][val[0]][5] = k*sizeyMult+height;
											val[0]++;
											oldcase=0;
											break;
					// Only (j+1,k) positive: a triangle at the bottom-right corner.
					case 2:
											temp[0][val[0]] = new float[6];
											temp[0][val[0]][0] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[0][val[0]][1] = k*sizeyMult+height;
											temp[0][val[0]][2] = (j+1)*sizexMult;
											temp[0][val[0]][3] = (float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult+height;
											temp[0][val[0]][4] = (j+1)*sizexMult;
											temp[0][val[0]][5] = k*sizeyMult+height;
											val[0]++;
											oldcase=0;
											break;
					// Bottom two corners positive: a quadrilateral below the line joining the
					// left-edge and right-edge crossings.
					case 3:		
											temp[0][val[0]] = new float[8];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = k*sizeyMult+height;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = (float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult+height;
											temp[0][val[0]][4] = (j+1)*sizexMult;
											temp[0][val[0]][5] = (float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult+height;
											temp[0][val[0]][6] = (j+1)*sizexMult;
											temp[0][val[0]][7] = height+k*sizeyMult;
											val[0]++;
											oldcase=0;
											break;
					// Only (j+1,k+1) positive: a triangle at the top-right corner.
					case 4:
											temp[0][val[0]] = new float[6];
											temp[0][val[0]][0] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[0][val[0]][1] = (k+1)*sizeyMult+height;
											temp[0][val[0]][2] = (j+1)*sizexMult;
											temp[0][val[0]][3] = (k+1)*sizeyMult+height;
											temp[0][val[0]][4] = (j+1)*sizexMult;
											temp[0][val[0]][5] = (float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult+height;
											val[0]++;
											oldcase=0;
											break;
					// Saddle with (j,k) and (j+1,k+1) positive: one hexagon through both corners,
					// so the two positive corners are always drawn as joined across the middle
					// rather than as two separate triangles.
					case 5:		
											temp[0][val[0]] = new float[12];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = height+k*sizeyMult;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = (float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult+height;
											temp[0][val[0]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[0][val[0]][5] = height+(k+1)*sizeyMult;
											temp[0][val[0]][6] = (j+1)*sizexMult;
											temp[0][val[0]][7] = height+(k+1)*sizeyMult;
											temp[0][val[0]][8] = (j+1)*sizexMult;
											temp[0][val[0]][9] = (float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult+height;
											temp[0][val[0]][10] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[0][val[0]][11] = k*sizeyMult+height;
											val[0]++;
											oldcase=0;
											break;
					// Saddle with (j+1,k) and (j,k+1) positive: likewise one hexagon joining the
					// two positive corners across the middle.
					case 10:		
											temp[0][val[0]] = new float[12];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = height+(float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = (k+1)*sizeyMult+height;
											temp[0][val[0]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[0][val[0]][5] = (k+1)*sizeyMult+height;
											temp[0][val[0]][6] = (j+1)*sizexMult;
											temp[0][val[0]][7] = height+(float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult;
											temp[0][val[0]][8] = (j+1)*sizexMult;
											temp[0][val[0]][9] = height+k*sizeyMult;
											temp[0][val[0]][10] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[0][val[0]][11] = k*sizeyMult+height;
											val[0]++;
											oldcase=0;
											break;
					// Top two corners positive: a quadrilateral above the line joining the
					// left-edge and right-edge crossings.
					case 12:				
											temp[0][val[0]] = new float[8];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = height+(float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = (k+1)*sizeyMult+height;
											temp[0][val[0]][4] = (j+1)*sizexMult;
											temp[0][val[0]][5] = (k+1)*sizeyMult+height;
											temp[0][val[0]][6] = (j+1)*sizexMult;
											temp[0][val[0]][7] = height+(float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult;
											val[0]++;
											oldcase=0;
											break;
					// Right two corners positive: a quadrilateral to the right of the line joining
					// the bottom-edge and top-edge crossings.
					case 6:					
											temp[0][val[0]] = new float[8];
											temp[0][val[0]][0] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[0][val[0]][1] = k*sizeyMult+height;
											temp[0][val[0]][2] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[0][val[0]][3] = (k+1)*sizeyMult+height;
											temp[0][val[0]][4] = (j+1)*sizexMult;
											temp[0][val[0]][5] = (k+1)*sizeyMult+height;
											temp[0][val[0]][6] = (j+1)*sizexMult;
											temp[0][val[0]][7] = k*sizeyMult+height;
											val[0]++;
											oldcase=0;
											break;
					// Every corner but (j,k+1) positive: a pentagon, the square with its top-left
					// corner cut off.
					case 7:					
											temp[0][val[0]] = new float[10];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = height+k*sizeyMult;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = (float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult+height;
											temp[0][val[0]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[0][val[0]][5] = height+(k+1)*sizeyMult;
											temp[0][val[0]][6] = (j+1)*sizexMult;
											temp[0][val[0]][7] = height+(k+1)*sizeyMult;
											temp[0][val[0]][8] = (j+1)*sizexMult;
											temp[0][val[0]][9] = height+k*sizeyMult;
											val[0]++;
											oldcase=0;
											break;
					// Only (j,k+1) positive: a triangle at the top-left corner.
					case 8:					
											temp[0][val[0]] = new float[6];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = height+(float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = height+(k+1)*sizeyMult;
											temp[0][val[0]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[0][val[0]][5] = (k+1)*sizeyMult+height;
											val[0]++;
											oldcase=0;
											break;
					// Left two corners positive: a quadrilateral to the left of the line joining
					// the top-edge and bottom-edge crossings.
					case 9:					
											temp[0][val[0]] = new float[8];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = height+k*sizeyMult;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = height+(k+1)*sizeyMult;
											temp[0][val[0]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[0][val[0]][5] = (k+1)*sizeyMult+height;
											temp[0][val[0]][6] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[0][val[0]][7] = height+k*sizeyMult;
											val[0]++;
											oldcase=0;
											break;
					// Every corner but (j+1,k+1) positive: a pentagon with the top-right corner
					// cut off.
					case 11:					
											temp[0][val[0]] = new float[10];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = height+k*sizeyMult;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = height+(k+1)*sizeyMult;
											temp[0][val[0]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[0][val[0]][5] = (k+1)*sizeyMult+height;
											temp[0][val[0]][6] = (j+1)*sizexMult;
											temp[0][val[0]][7] = height+(float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult;
											temp[0][val[0]][8] = (j+1)*sizexMult;
											temp[0][val[0]][9] = height+k*sizeyMult;
											val[0]++;
											oldcase=0;
											break;
					// Every corner but (j+1,k) positive: a pentagon with the bottom-right corner
					// cut off.
					case 13:				
											temp[0][val[0]] = new float[10];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = height+k*sizeyMult;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = height+(k+1)*sizeyMult;
											temp[0][val[0]][4] = (j+1)*sizexMult;
											temp[0][val[0]][5] = height+(k+1)*sizeyMult;
											temp[0][val[0]][6] = (j+1)*sizexMult;
											temp[0][val[0]][7] = height+(float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult;
											temp[0][val[0]][8] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[0][val[0]][9] = k*sizeyMult+height;
											val[0]++;
											oldcase=0;
											break;
					// Every corner but (j,k) positive: a pentagon with the bottom-left corner cut
					// off.
					case 14:												
											temp[0][val[0]] = new float[10];
											temp[0][val[0]][0] = j*sizexMult;
											temp[0][val[0]][1] = height+(float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult;
											temp[0][val[0]][2] = j*sizexMult;
											temp[0][val[0]][3] = (k+1)*sizeyMult+height;
											temp[0][val[0]][4] = (j+1)*sizexMult;
											temp[0][val[0]][5] = (k+1)*sizeyMult+height;
											temp[0][val[0]][6] = (j+1)*sizexMult;
											temp[0][val[0]][7] = height+k*sizeyMult;
											temp[0][val[0]][8] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[0][val[0]][9] = k*sizeyMult+height;								
											val[0]++;
											oldcase=0;
											break;
					}
				}
			}
		}

		// Each temp[n] holds val[n] filled entries at its start; the rest of the row stays null
		// and is not copied.
		int total = 0;
		for(int n = 0; n < dimensions[0]; n++)
		{
			total += val[n];
		}
		float[][] retval = new float[total][];
		int average = 0;
		// Rows are packed end to end in thread order: with counts 3 and 5, thread 0 fills
		// retval[0..2] and thread 1 fills retval[3..7]. Columns are claimed dynamically, so with
		// workers the polygons are not in column order.
		for(int n = 0; n < dimensions[0]; n++)
		{
			// Copies references to the polygon arrays, not their contents, into the result.
			System.arraycopy(temp[n], 0, retval, average, val[n]);
			average += val[n];
		}
		return retval;
	}
	/**
	 * Next column index to hand out; drawCoords sets it to 0 before any worker starts.
	 */
	public volatile int columnNumber;
	/**
	 * Synchronized so the read and increment happen as one step and two workers never receive the
	 * same column; each index from 0 to sizex-1 goes to exactly one caller, and later calls return
	 * sizex or more, which ends the worker loops.
	 */
	public synchronized int getColumnNumber()
	{
		int localColumnNumber =	columnNumber;
		columnNumber++;
		return localColumnNumber;
	}
	/**
	 * Worker that claims whole columns through getColumnNumber and writes their polygons into its
	 * own row temp[thread], counting them in val[thread]. As an inner class it reaches the
	 * enclosing instance's column counter.
	 */
	public class marchingSquareRunnable implements Runnable 
	{ 
		float[][][] temp;
		float sizexMult;
		float sizeyMult;
		int sizex;
		int sizey;
		int[] val;
		double[][] zVals;
		int height;
		/**
		 * This worker's index, selecting its row of temp and its entry of val.
		 */
		int thread;

	    public marchingSquareRunnable(double[][] zVals, float[][][] temp, float sizexMult, float sizeyMult, int sizex, int sizey, int[] val, int thread, int height)
	    {
	    	this.zVals = zVals;
	    	this.temp = temp;
	    	this.sizexMult = sizexMult;
	    	this.sizeyMult = sizeyMult;
	    	this.sizex = sizex;
	    	this.sizey = sizey;
	    	this.val = val;
	    	this.thread = thread;
	    	this.height = height;
	    }
	    public void run() 
	    { 
	    	// The count starts at 0 each run, so this thread's row is written from slot 0 upward.
	    	val[thread] = 0;
	    	while(true)
	    	{
		    	// Columns are pulled one at a time until the counter reaches sizex, so faster
		    	// threads take more columns and the load evens out.
		    	int j = getColumnNumber(); 
		    	if(j>=sizex)
		    	{
		    		break;
		    	}
		    	
				// oldcase restarts per column because the columns one thread claims are generally
				// not adjacent; a merge only extends the polygon this thread wrote for the square
				// just below.
				int oldcase = 0;
				for(int k=0; k < sizey; k++)
				{
					int c = 0;
					if(zVals[j][k]>0)
					{
						c+=1;
					}
					if(zVals[j+1][k]>0)
					{
						c+=2;
					}
					if(zVals[j+1][k+1]>0)
					{
						c+=4;
					}
					if(zVals[j][k+1]>0)
					{
						c+=8;
					}
					// Same case table as the single-thread path in drawCoords, writing to
					// temp[thread] and val[thread]; the two copies must stay in step.
					switch(c)
					{
					case 0:
											oldcase=0;
											break;
					case 15:
											if(oldcase==0)
											{
												temp[thread][val[thread]] = new float[8];
												temp[thread][val[thread]][0] = j*sizexMult;
												temp[thread][val[thread]][1] = k*sizeyMult+height;
												temp[thread][val[thread]][2] = j*sizexMult;
												temp[thread][val[thread]][3] = (k+1)*sizeyMult+height;
												temp[thread][val[thread]][4] = (j+1)*sizexMult;
												temp[thread][val[thread]][5] = (k+1)*sizeyMult+height;
												temp[thread][val[thread]][6] = (j+1)*sizexMult;
												temp[thread][val[thread]][7] = k*sizeyMult+height;
											}
											else
											{
												// The polygon at val[thread]-1 is this column's
												// previous full square, since only this thread
												// writes this row.
												val[thread]--;
												temp[thread][val[thread]][2] = j*sizexMult;
												temp[thread][val[thread]][3] = (k+1)*sizeyMult+height;
												temp[thread][val[thread]][4] = (j+1)*sizexMult;
												temp[thread][val[thread]][5] = (k+1)*sizeyMult+height;
											}
											val[thread]++;
											oldcase=1;
											break;
					case 1:
											temp[thread][val[thread]] = new float[6];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = k*sizeyMult+height;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = (float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult+height;
											// Crossing on the bottom edge: with z=2 at (j,k) and
											// -2 at (j+1,k), the fraction is 2/4, so the point
											// sits at j+0.5, half a cell to the right.
											temp[thread][val[thread]][4] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[thread][val[thread]][5] = k*sizeyMult+height;
											val[thread]++;
											oldcase=0;
											break;
					case 2:
											temp[thread][val[thread]] = new float[6];
											temp[thread][val[thread]][0] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[thread][val[thread]][1] = k*sizeyMult+height;
											temp[thread][val[thread]][2] = (j+1)*sizexMult;
											temp[thread][val[thread]][3] = (float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult+height;
											temp[thread][val[thread]][4] = (j+1)*sizexMult;
											temp[thread][val[thread]][5] = k*sizeyMult+height;
											val[thread]++;
											oldcase=0;
											break;
					case 3:		
											temp[thread][val[thread]] = new float[8];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = k*sizeyMult+height;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = (float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult+height;
											temp[thread][val[thread]][4] = (j+1)*sizexMult;
											temp[thread][val[thread]][5] = (float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult+height;
											temp[thread][val[thread]][6] = (j+1)*sizexMult;
											temp[thread][val[thread]][7] = height+k*sizeyMult;
											val[thread]++;
											oldcase=0;
											break;
					case 4:
											temp[thread][val[thread]] = new float[6];
											temp[thread][val[thread]][0] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[thread][val[thread]][1] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][2] = (j+1)*sizexMult;
											temp[thread][val[thread]][3] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][4] = (j+1)*sizexMult;
											temp[thread][val[thread]][5] = (float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult+height;
											val[thread]++;
											oldcase=0;
											break;
					// Saddle case: the hexagon joins (j,k) and (j+1,k+1) across the middle, as in
					// the single-thread table.
					case 5:		
											temp[thread][val[thread]] = new float[12];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = height+k*sizeyMult;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = (float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult+height;
											temp[thread][val[thread]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[thread][val[thread]][5] = height+(k+1)*sizeyMult;
											temp[thread][val[thread]][6] = (j+1)*sizexMult;
											temp[thread][val[thread]][7] = height+(k+1)*sizeyMult;
											temp[thread][val[thread]][8] = (j+1)*sizexMult;
											temp[thread][val[thread]][9] = (float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult+height;
											temp[thread][val[thread]][10] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[thread][val[thread]][11] = k*sizeyMult+height;
											val[thread]++;
											oldcase=0;
											break;
					case 10:		
											temp[thread][val[thread]] = new float[12];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = height+(float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[thread][val[thread]][5] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][6] = (j+1)*sizexMult;
											temp[thread][val[thread]][7] = height+(float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult;
											temp[thread][val[thread]][8] = (j+1)*sizexMult;
											temp[thread][val[thread]][9] = height+k*sizeyMult;
											temp[thread][val[thread]][10] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[thread][val[thread]][11] = k*sizeyMult+height;
											val[thread]++;
											oldcase=0;
											break;
					case 12:				
											temp[thread][val[thread]] = new float[8];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = height+(float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][4] = (j+1)*sizexMult;
											temp[thread][val[thread]][5] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][6] = (j+1)*sizexMult;
											temp[thread][val[thread]][7] = height+(float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult;
											val[thread]++;
											oldcase=0;
											break;
					case 6:					
											temp[thread][val[thread]] = new float[8];
											temp[thread][val[thread]][0] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[thread][val[thread]][1] = k*sizeyMult+height;
											temp[thread][val[thread]][2] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[thread][val[thread]][3] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][4] = (j+1)*sizexMult;
											temp[thread][val[thread]][5] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][6] = (j+1)*sizexMult;
											temp[thread][val[thread]][7] = k*sizeyMult+height;
											val[thread]++;
											oldcase=0;
											break;
					case 7:					
											temp[thread][val[thread]] = new float[10];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = height+k*sizeyMult;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = (float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult+height;
											temp[thread][val[thread]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[thread][val[thread]][5] = height+(k+1)*sizeyMult;
											temp[thread][val[thread]][6] = (j+1)*sizexMult;
											temp[thread][val[thread]][7] = height+(k+1)*sizeyMult;
											temp[thread][val[thread]][8] = (j+1)*sizexMult;
											temp[thread][val[thread]][9] = height+k*sizeyMult;
											val[thread]++;
											oldcase=0;
											break;
					case 8:					
											temp[thread][val[thread]] = new float[6];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = height+(float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = height+(k+1)*sizeyMult;
											temp[thread][val[thread]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[thread][val[thread]][5] = (k+1)*sizeyMult+height;
											val[thread]++;
											oldcase=0;
											break;
					case 9:					
											temp[thread][val[thread]] = new float[8];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = height+k*sizeyMult;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = height+(k+1)*sizeyMult;
											temp[thread][val[thread]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[thread][val[thread]][5] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][6] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[thread][val[thread]][7] = height+k*sizeyMult;
											val[thread]++;
											oldcase=0;
											break;
					case 11:					
											temp[thread][val[thread]] = new float[10];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = height+k*sizeyMult;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = height+(k+1)*sizeyMult;
											temp[thread][val[thread]][4] = (float)(j+Math.abs(zVals[j][k+1])/(Math.abs(zVals[j][k+1])+Math.abs(zVals[j+1][k+1])))*sizexMult;
											temp[thread][val[thread]][5] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][6] = (j+1)*sizexMult;
											temp[thread][val[thread]][7] = height+(float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult;
											temp[thread][val[thread]][8] = (j+1)*sizexMult;
											temp[thread][val[thread]][9] = height+k*sizeyMult;
											val[thread]++;
											oldcase=0;
											break;
					case 13:				
											temp[thread][val[thread]] = new float[10];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = height+k*sizeyMult;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = height+(k+1)*sizeyMult;
											temp[thread][val[thread]][4] = (j+1)*sizexMult;
											temp[thread][val[thread]][5] = height+(k+1)*sizeyMult;
											temp[thread][val[thread]][6] = (j+1)*sizexMult;
											temp[thread][val[thread]][7] = height+(float)(k+Math.abs(zVals[j+1][k])/(Math.abs(zVals[j+1][k])+Math.abs(zVals[j+1][k+1])))*sizeyMult;
											temp[thread][val[thread]][8] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[thread][val[thread]][9] = k*sizeyMult+height;
											val[thread]++;
											oldcase=0;
											break;
					case 14:												
											temp[thread][val[thread]] = new float[10];
											temp[thread][val[thread]][0] = j*sizexMult;
											temp[thread][val[thread]][1] = height+(float)(k+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j][k+1])))*sizeyMult;
											temp[thread][val[thread]][2] = j*sizexMult;
											temp[thread][val[thread]][3] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][4] = (j+1)*sizexMult;
											temp[thread][val[thread]][5] = (k+1)*sizeyMult+height;
											temp[thread][val[thread]][6] = (j+1)*sizexMult;
											temp[thread][val[thread]][7] = height+k*sizeyMult;
											temp[thread][val[thread]][8] = (float)(j+Math.abs(zVals[j][k])/(Math.abs(zVals[j][k])+Math.abs(zVals[j+1][k])))*sizexMult;
											temp[thread][val[thread]][9] = k*sizeyMult+height;								
											val[thread]++;
											oldcase=0;
											break;
					}
				}
		    }      
	    } 
	} 
}
