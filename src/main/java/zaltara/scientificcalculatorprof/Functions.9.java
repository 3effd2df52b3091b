package zaltara.scientificcalculatorprof;

import GarleFen.MathObject;

import android.os.Looper;

/*
 * Builds mesh vertices, mesh normals and sampled W values for 3D graphs, spreading the work
 * over several threads when more than one processor is available.
 */
public class Functions
{
	/**
	 * Samples f on a grid of x and z with pointResolution+1 points per axis, and returns two
	 * triangles per cell, 18 floats each, in -1..1 space. pointResolution must be at least 1,
	 * because 0 makes threads 0 and the division throws ArithmeticException. Off the main thread
	 * the caller must be a Graph3DActivity.GraphThread, or the cast in the stop check throws
	 * ClassCastException.
	 */
	public static float[] calculateMeshPos_y(DoubleCalculationTree f, double x1, double y1, double z1, double x2, double y2, double z2, int pointResolution)
	{
		int processors = Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (threads > pointResolution) threads = pointResolution;

		int threadLoops = pointResolution/threads;
		// The size is cells times 2 triangles times 3 vertices times 3 floats, so pointResolution
		// 10 gives 1800 floats. yPos holds one more sample per axis because every cell reads both
		// of its corners.
		final float[] ret = new float[pointResolution*pointResolution*2*3*3];
		final float[][] yPos = new float[pointResolution+1][pointResolution+1];
		double deltaX = (x2-x1)/(double)(pointResolution);
		double deltaZ = (z2-z1)/(double)(pointResolution);

		MeshPosRunnable_y r[] = null;

		if (threads > 1)
		{
			r = new MeshPosRunnable_y[threads];
			r[0] = new MeshPosRunnable_y(f, x1, deltaX, z1, deltaZ, y1, y2, 0, threadLoops, pointResolution, yPos);
			for (int i = 1; i < threads-1; i++)
			{
				// Only the first runnable gets f itself; every other one gets f.clone(), so no two
				// threads evaluate the same tree object. Each later range starts one past the
				// previous end. The last range ends at pointResolution and takes the rows left
				// over by the integer division: 10 points over 4 threads gives 0-2, 3-4, 5-6 and
				// 7-10.
				r[i] = new MeshPosRunnable_y(f.clone(), x1, deltaX, z1, deltaZ, y1, y2, i*threadLoops + 1, (i+1)*threadLoops, pointResolution, yPos);
			}
			r[threads-1] = new MeshPosRunnable_y(f.clone(), x1, deltaX, z1, deltaZ, y1, y2, (threads-1)*threadLoops + 1, pointResolution, pointResolution, yPos);

			for (int i = 0; i < r.length; i++)
			{
				r[i].start();
			}

			// Polls every millisecond until no runnable is alive. On a stop request it flags every
			// runnable and returns an empty array, so callers must treat a length of 0 as
			// cancelled.
			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1L);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r[i] != null)
						{
							r[i].stop = true;
						}
					}
					return new float[0];
				}

				isDone = !r[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}
		}
		else
		{
			// Maps y1..y2 onto -1..1. With y1 -5 and y2 5 the factor is 0.2, so a value of 5
			// becomes 10*0.2-1 = 1.
			double deltaY = 2/(y2-y1);
			for (int i = 0; i < pointResolution+1; i++)
			{
				for (int j = 0; j < pointResolution+1; j++)
				{
					// The middle argument is always 0 here. A NaN result fails both clamp
					// comparisons and stays NaN.
					yPos[i][j] = (float)(((f.rootNode.result(x1 + i*deltaX,0,z1 + j*deltaZ)-y1)*deltaY)-1);

					//Clamp to [-100, 100]
					if (yPos[i][j] > 100f)
					{
						yPos[i][j] = 100f;
					}
					if (yPos[i][j] < -100f)
					{
						yPos[i][j] = -100f;
					}
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					return new float[0];
				}
			}
		}

		if (threads > 1)
		{
			MeshPosReturnRunnable_y r_1[] = new MeshPosReturnRunnable_y[threads];
			r_1[0] = new MeshPosReturnRunnable_y(0, threadLoops, pointResolution, yPos, ret);
			for (int i = 1; i < threads-1; i++)
			{
				// These ranges start at i*threadLoops with no +1, so 10 points over 4 threads
				// gives 0-2, 2-4, 4-6 and 6-10.
				r_1[i] = new MeshPosReturnRunnable_y(i*threadLoops, (i+1)*threadLoops, pointResolution, yPos, ret);
			}
			r_1[threads-1] = new MeshPosReturnRunnable_y((threads-1)*threadLoops, pointResolution, pointResolution, yPos, ret);

			for (int i = 0; i < r_1.length; i++)
			{
				r_1[i].start();
			}

			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1L);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r_1[i] != null)
						{
							r_1[i].stop = true;
						}
					}
					return new float[0];
				}

				isDone = !r_1[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r_1[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}

			return ret;
		}
		else
		{
			//Two triangles (18 floats) per grid cell
			float deltaX_half = 2/(float)pointResolution;
			for (int j = 0; j < pointResolution; j++)
			{
				for (int i = 0; i < pointResolution; i++)
				{
					// Cell (i, j) starts at 18*(i + j*pointResolution), so with pointResolution 4,
					// cell (1, 2) starts at 162. The first triangle uses corners (i,j), (i+1,j),
					// (i,j+1) and the second uses (i+1,j), (i+1,j+1), (i,j+1), so the two share a
					// diagonal.
					ret[i*3*3*2 + j*3*3*2*pointResolution + 0] = i*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 1] = yPos[i][j];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 2] = j*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 3] = (i+1)*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 4] = yPos[i+1][j];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 5] = j*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 6] = i*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 7] = yPos[i][j+1];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 8] = (j+1)*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 9] = (i+1)*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 10] = yPos[i+1][j];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 11] = j*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 12] = (i+1)*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 13] = yPos[i+1][j+1];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 14] = (j+1)*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 15] = i*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 16] = yPos[i][j+1];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 17] = (j+1)*deltaX_half - 1f;
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					return new float[0];
				}
			}

			return ret;
		}
	}

	/**
	 * Returns one flat normal per triangle, repeated for each of its three vertices, in the same
	 * layout as mesh. Work is split by whole triangles of 9 floats. A mesh with fewer than 9
	 * floats still gets one thread, and an empty mesh gives an empty result. This method has no
	 * stop check.
	 */
	public static float[] calculateMeshNormals(float[] mesh)
	{
		int processors = Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (mesh.length/9 < threads)
		{
			threads = mesh.length/9;
		}

		if (threads == 0)
		{
			threads = 1;
		}

		int threadLoops = (int)(mesh.length/9)/threads;

		float[] ret = new float[mesh.length];

		if (threads > 1)
		{
			Thread[] mesh2XrunnableThread = new Thread[threads];

			meshNormalsRunnable mNR[] = new meshNormalsRunnable[mesh2XrunnableThread.length];
			// Each range covers threadLoops triangles, so every offset is a multiple of 9: 10
			// triangles over 4 threads gives floats 0-18, 18-36, 36-54 and 54-90.
			mNR[0] = new meshNormalsRunnable(0, threadLoops*9, mesh, ret);
			mesh2XrunnableThread[0] = new Thread(mNR[0]);

			for (int i = 1; i < mesh2XrunnableThread.length-1; i++)
			{
				mNR[i] = new meshNormalsRunnable(i*threadLoops*9, (i+1)*threadLoops*9, mesh, ret);
				mesh2XrunnableThread[i] = new Thread(mNR[i]);
			}

			//The last thread also covers any remaining triangles
			mNR[mesh2XrunnableThread.length-1] = new meshNormalsRunnable((mesh2XrunnableThread.length-1)*threadLoops*9, mesh.length, mesh, ret);
			mesh2XrunnableThread[mesh2XrunnableThread.length-1] = new Thread(mNR[mesh2XrunnableThread.length-1]);

			for (int i = 0; i < mesh2XrunnableThread.length; i++)
			{
				mesh2XrunnableThread[i].start();
			}

			try
			{
				for (int i = 0; i < mesh2XrunnableThread.length; i++)
				{
					mesh2XrunnableThread[i].join();
				}
			}
			catch (Exception ex)
			{
			}
		}
		else
		{
			for (int i = 0; i < mesh.length; i += 9)
			{
				//Normal of one triangle, stored for each of its three vertices
				float ax = mesh[i+3] - mesh[i];
				float bx = mesh[i+6] - mesh[i];

				float ay = mesh[i+4] - mesh[i+1];
				float by = mesh[i+7] - mesh[i+1];

				float az = mesh[i+5] - mesh[i+2];
				float bz = mesh[i+8] - mesh[i+2];

				// Cross product of the two edges from the first vertex. It is not normalised, so
				// its length is twice the triangle's area, and 0 for a degenerate triangle.
				float nx = ay*bz - az*by;
				float ny = az*bx - ax*bz;
				float nz = ax*by - ay*bx;

				ret[i] = nx;
				ret[i+1] = ny;
				ret[i+2] = nz;

				ret[i+3] = nx;
				ret[i+4] = ny;
				ret[i+5] = nz;

				ret[i+6] = nx;
				ret[i+7] = ny;
				ret[i+8] = nz;
			}
		}

		return ret;
	}

	/**
	 * Samples f at every point of a grid with pointResolution+1 points per axis over the box;
	 * pointResolution 50 gives 51^3 = 132651 values. It has the same preconditions and the same
	 * empty-array result on cancel as calculateMeshPos_y.
	 */
	public static double[][][] calculateWValues(DoubleCalculationTree f, double x1, double y1, double z1, double x2, double y2, double z2, int pointResolution)
	{
		int processors = java.lang.Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (threads > pointResolution)
		{
			threads = pointResolution;
		}

		int threadLoops = pointResolution/threads;

		double[][][] fValues = new double[pointResolution+1][pointResolution+1][pointResolution+1];

		final double deltaX = (x2-x1)/(double)pointResolution;
		final double deltaY = (y2-y1)/(double)pointResolution;
		final double deltaZ = (z2-z1)/(double)pointResolution;

		ImpWValuesRunnable[] r = new ImpWValuesRunnable[threads];

		if ((threads) > 1)
		{
			r[0] = new ImpWValuesRunnable(f, x1, deltaX, y1, deltaY, z1, deltaZ, 0, threadLoops, pointResolution, fValues);
			for (int i = 1; i < threads - 1; i++)
			{
				r[i] = new ImpWValuesRunnable(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, i*threadLoops + 1, (i+1)*threadLoops, pointResolution, fValues);
			}
			r[threads - 1] = new ImpWValuesRunnable(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, (threads - 1)*threadLoops + 1, pointResolution, pointResolution, fValues);

			for (int i = 0; i < r.length; i++)
			{
				r[i].start();
			}

			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1l);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r[i] != null)
						{
							r[i].stop = true;
						}
					}
					return new double[0][0][0];
				}

				isDone = !r[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < pointResolution + 1; i++)
			{
				for (int j = 0; j < pointResolution + 1; j++)
				{
					for (int k = 0; k < pointResolution+1; k++)
					{
						fValues[i][j][k] = f.rootNode.result(x1 + i*deltaX, y1 + j*deltaY, z1 + k*deltaZ);
					}

					//Check if thread should stop.
					if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
					{
						return new double[0][0][0];
					}
				}
			}
		}

		return fValues;
	}

	/**
	 * Works like calculateWValues, but first turns each grid point into a spherical radius, theta
	 * and phi, with the angles in the current DRG unit, then evaluates f.
	 */
	public static double[][][] calculateWValuesPolar(DoubleCalculationTree f, double x1, double y1, double z1,
													 double x2, double y2, double z2, int pointResolution, boolean negativeRadius)
	{
		int processors = java.lang.Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (threads > pointResolution)
		{
			threads = pointResolution;
		}

		int threadLoops = pointResolution/threads;

		double[][][] fValues = new double[pointResolution+1][pointResolution+1][pointResolution+1];

		final double deltaX = (x2-x1)/(double)pointResolution;
		final double deltaY = (y2-y1)/(double)pointResolution;
		final double deltaZ = (z2-z1)/(double)pointResolution;

		ImpWValuesRunnablePolar[] r = new ImpWValuesRunnablePolar[threads];

		if ((threads) > 1)
		{
			r[0] = new ImpWValuesRunnablePolar(f, x1, deltaX, y1, deltaY, z1, deltaZ, 0, threadLoops, pointResolution, fValues, negativeRadius);
			for (int i = 1; i < threads - 1; i++)
				{
					r[i] = new ImpWValuesRunnablePolar(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, i*threadLoops + 1, (i+1)*threadLoops, pointResolution, fValues, negativeRadius);
				}
			r[threads - 1] = new ImpWValuesRunnablePolar(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, (threads - 1)*threadLoops + 1, pointResolution, pointResolution, fValues, negativeRadius);

			for (int i = 0; i < r.length; i++)
			{
				r[i].start();
			}

			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1l);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r[i] != null)
						{
							r[i].stop = true;
						}
					}
					return new double[0][0][0];
				}

				isDone = !r[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < pointResolution + 1; i++)
			{
				for (int j = 0; j < pointResolution + 1; j++)
				{
					for (int k = 0; k < pointResolution + 1; k++)
					{
						double x = x1 + i*deltaX;
						double y = y1 + j*deltaY;
						double z = z1 + k*deltaZ;

						double rho = Math.sqrt(x*x + y*y);
							// On the z axis both x and rho are 0, so x/rho is NaN; the check below
							// turns the angle into 0.
							double theta = Math.acos(x/rho);
							if (negativeRadius)
							{
								theta = theta + Math.PI;
							}

							if (Double.isNaN(theta))
							{
								theta = 0;
							}

							//acos only covers 0 to pi; mirror the angle for negative y
							if (y < 0)
							{
								// For x 0 and y -1, acos gives pi/2, which is mirrored to 3pi/2.
								theta = 2*Math.PI - theta;
							}

							//DRG mode (0 = Degrees, 1 = Radians, 2 = Grads)
							if (MathObject.DRG == 0)
							{
								// In degrees pi maps to 180, and in grads pi maps to 200.
								theta = theta*180/Math.PI;
							}
							else if (MathObject.DRG == 2)
							{
								theta = theta*200/Math.PI;
							}

						// At the origin this is 0 over 0, which is NaN and becomes 0 below.
						double phi = Math.acos(z/Math.sqrt(rho*rho + z*z));
							if (negativeRadius)
							{
								phi = Math.PI - phi;
							}

							if (Double.isNaN(phi))
							{
								phi = 0;
							}

							//DRG mode (0 = Degrees, 1 = Radians, 2 = Grads)
							if (MathObject.DRG == 0)
							{
								phi = phi*180/Math.PI;
							}
							else if (MathObject.DRG == 2)
							{
								phi = phi*200/Math.PI;
							}

						double rhoUsed;
						if (negativeRadius)
						{
							rhoUsed = -1*Math.sqrt(rho*rho + z*z);
						}
						else
						{
							rhoUsed = Math.sqrt(rho*rho + z*z);
						}

						fValues[i][j][k] = f.rootNode.result(rhoUsed, theta, phi);
					}

					//Check if thread should stop.
					if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
					{
						return new double[0][0][0];
					}
				}
			}
		}

		return fValues;
	}

	/**
	 * Works like calculateWValuesPolar but with cylindrical coordinates: f receives rho, theta in
	 * the DRG unit, and z unchanged. With negativeRadius, rho is negated and theta turns by pi.
	 */
	public static double[][][] calculateWValuesCylinder(DoubleCalculationTree f, double x1, double y1, double z1,
														double x2, double y2, double z2, int pointResolution, boolean negativeRadius)
	{
		int processors = java.lang.Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (threads > pointResolution)
		{
			threads = pointResolution;
		}

		int threadLoops = pointResolution/threads;

		double[][][] fValues = new double[pointResolution+1][pointResolution+1][pointResolution+1];

		final double deltaX = (x2-x1)/(double)pointResolution;
		final double deltaY = (y2-y1)/(double)pointResolution;
		final double deltaZ = (z2-z1)/(double)pointResolution;

		ImpWValuesRunnableCylinder[] r = new ImpWValuesRunnableCylinder[threads];

		if ((threads) > 1)
		{
			r[0] = new ImpWValuesRunnableCylinder(f, x1, deltaX, y1, deltaY, z1, deltaZ, 0, threadLoops, pointResolution, fValues, negativeRadius);
			for (int i = 1; i < threads - 1; i++)
			{
				r[i] = new ImpWValuesRunnableCylinder(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, i*threadLoops + 1, (i+1)*threadLoops, pointResolution, fValues, negativeRadius);
			}
			r[threads - 1] = new ImpWValuesRunnableCylinder(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, (threads - 1)*threadLoops + 1, pointResolution, pointResolution, fValues, negativeRadius);

			for (int i = 0; i < r.length; i++)
			{
				r[i].start();
			}

			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1l);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r[i] != null)
						{
							r[i].stop = true;
						}
					}
					return new double[0][0][0];
				}

				isDone = !r[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < pointResolution + 1; i++)
			{
				for (int j = 0; j < pointResolution + 1; j++)
				{
					for (int k = 0; k < pointResolution + 1; k++)
					{
						double x = x1 + i*deltaX;
						double y = y1 + j*deltaY;
						double z = z1 + k*deltaZ;

						double rho = Math.sqrt(x*x + y*y);
							double theta = Math.acos(x/rho);
							if (negativeRadius)
							{
								theta = theta + Math.PI;
								rho = -rho;
							}

							if (Double.isNaN(theta))
							{
								theta = 0;
							}

							//acos only covers 0 to pi; mirror the angle for negative y
							if (y < 0)
							{
								theta = 2*Math.PI - theta;
							}

							//DRG mode (0 = Degrees, 1 = Radians, 2 = Grads)
							if (MathObject.DRG == 0)
							{
								theta = theta*180/Math.PI;
							}
							else if (MathObject.DRG == 2)
							{
								theta = theta*200/Math.PI;
							}

						fValues[i][j][k] = f.rootNode.result(rho, theta, z);
					}

					//Check if thread should stop.
					if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
					{
						return new double[0][0][0];
					}
				}
			}
		}

		return fValues;
	}
}
