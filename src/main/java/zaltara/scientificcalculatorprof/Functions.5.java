package zaltara.scientificcalculatorprof;

import GalnoNix.DoubleCalculationTreeNode;
import GarleFen.MathObject;

public class Functions
{
    //isInter
    //Returns true if both graphs evaluate to (nearly) zero at the point (x, y). A graph whose
    //polar flag is set is evaluated at the point's polar coordinates, in the current angle unit.
    public static boolean isInter(DoubleCalculationTreeNode fx, DoubleCalculationTreeNode gx, boolean px, boolean py, boolean pr, boolean pt, double x, double y)
    {
        // z[0] holds the value of fx and z[1] the value of gx, each at the same point (x, y).
        double z[] = new double[2];
        boolean ret = false;
        int n;
        for (n = 0; n < 2; n++)
        {
            if ((n == 0 && px) || (n == 1 && py))
            {
                double rho = Math.sqrt(x * x + y * y);
                // acos gives an angle only in 0..pi, so the lower half-plane is handled further
                // down.
                double theta = Math.acos(x / rho);
                // A negative radius with the angle turned by pi names the same Cartesian point, so
                // graphs flagged this way get (-rho, theta + pi).
                if ((pr && n == 0) || (pt && n == 1))
                {
                    theta = theta + Math.PI;
                    rho = -rho;
                }
                //acos only covers 0..pi, so mirror the angle below the x-axis
                if (y < 0.0)
                    theta = 2 * Math.PI - theta;
                // theta is in radians up to here, so unit 1 leaves it as is. Example: pi/2 becomes
                // 90 in degrees and 100 in gradians.
                switch(MathObject.DRG)
                {
                    case 0: //degrees
                        theta = theta * 180.0 / Math.PI;
                        break;
                    case 1:
                        //do nothing
                        break;
                    case 2: //gradians
                        theta = theta * 200.0 / Math.PI;
                        break;
                }
                if (n == 0)
                    z[0] = fx.result(rho, theta, 0);
                else
                    z[1] = gx.result(rho, theta, 0);
            }
            else if (n == 0)
                z[0] = fx.result(x, y, 0);
            else
                z[1] = gx.result(x, y, 0);

        }
        // The 1e-11 bound is absolute, not scaled to the size of the values, and both graphs must
        // meet it.
        if (Math.abs(z[0]) < 0.00000000001 && Math.abs(z[1]) < 0.00000000001)
            ret = true;

        return ret;
    }

    //intersection2
    //Determines whether the two graphs cross each other inside the cell with corners
    //(x1, y1) and (x2, y2). Each graph's zero line inside the cell is approximated by
    //segments between the points where it crosses the cell's edges, and the segments
    //of the two graphs are tested against each other.
    public static boolean intersection2(DoubleCalculationTreeNode fx, DoubleCalculationTreeNode gx, boolean px, boolean py, boolean pr, boolean pt, double x1, double y1, double x2, double y2)
    {
        // z[i][j] is the value at (x1 or x2, y1 or y2), with index 0 meaning x1/y1. It is reused
        // for the second graph.
        double z[][] = new double[2][2];       //stores the evaluated results for each point
        boolean[] truly = new boolean[2]; //true if there are two crossings
        // Each row holds up to two segments as (x, y, x, y) in cell units, where 0 means x1/y1 and
        // 1 means x2/y2.
        double[][] boundary = new double[2][8];
        for (int n = 0; n < 2; n++)
        {
            if ((n == 0 && px) || (n == 1 && py))
            {
                for (int n2 = 0; n2 < 2; n2++)
                {
                    double x = 0.0;
                    if (n2 == 0) x = x1;
                    else x = x2;
                    for (int n3 = 0; n3 < 2; n3++)
                    {
                        double y = 0.0;
                        if (n3 == 0) y = y1;
                        else y = y2;

                        double rho = Math.sqrt(x * x + y * y);
                        double theta = Math.acos(x / rho);
                        if ((pr && n == 0) || (pt && n == 1))
                        {
                            theta = theta + Math.PI;
                            rho = -rho;
                        }
                        if (y < 0.0)
                            theta = 2 * Math.PI - theta;
                        switch(MathObject.DRG)
                        {
                            case 0: //degrees
                                theta = theta * 180.0 / Math.PI;
                                break;
                            case 1:
                                //do nothing
                                break;
                            case 2: //gradians
                                theta = theta * 200.0 / Math.PI;
                                break;
                        }
                        if (n == 0)
                            z[n2][n3] = fx.result(rho, theta, 0);
                        else
                            z[n2][n3] = gx.result(rho, theta, 0);
                    }
                }
            }
            else
            {
                if (n == 0)
                {
                    z[0][0] = fx.result(x1, y1, 0);
                    z[1][0] = fx.result(x2, y1, 0);
                    z[0][1] = fx.result(x1, y2, 0);
                    z[1][1] = fx.result(x2, y2, 0);
                }
                else
                {
                    z[0][0] = gx.result(x1, y1, 0);
                    z[1][0] = gx.result(x2, y1, 0);
                    z[0][1] = gx.result(x1, y2, 0);
                    z[1][1] = gx.result(x2, y2, 0);
                }
            }
            // The bits go round the cell: 1 = (x1,y1), 2 = (x2,y1), 4 = (x2,y2), 8 = (x1,y2). A
            // mask and its complement (6/9, 7/8, ...) have the same edge crossings, so they share
            // a case. A value of exactly zero counts as non-negative.
            int npv; //bitmask of the vertices with non-negative values
            if (z[0][0] >= 0)
                npv = 1;
            else
                npv = 0;
            if (z[1][0] >= 0)
                npv += 2;
            if (z[1][1] >= 0)
                npv += 4;
            if (z[0][1] >= 0)
                npv += 8;
            switch(npv)
            {
                // If fx has no sign change, this returns before gx is evaluated at all.
                case 0:
                case 15:
                    //no sign change, so the graph does not pass through this cell
                    return false;
                case 6:
                case 9:
                    // Linear interpolation along an edge. Example: z[0][0] = -1 and z[1][0] = 3
                    // give 1/(1+3) = 0.25 of the way from x1 to x2. One end of each interpolated
                    // edge is strictly negative, so the sum is never zero and the result lies in
                    // 0..1.
                    boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                    boundary[n][1] = 0;
                    boundary[n][2] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                    boundary[n][3] = 1;
                    break;
                case 7:
                case 8:
                    boundary[n][0] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                    boundary[n][1] = 1;
                    boundary[n][2] = 0;
                    boundary[n][3] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                    break;
                case 1:
                case 14:
                    boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                    boundary[n][1] = 0;
                    boundary[n][2] = 0;
                    boundary[n][3] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                    break;
                case 2:
                case 13:
                    boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                    boundary[n][1] = 0;
                    boundary[n][2] = 1;
                    boundary[n][3] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                    break;
                case 3:
                case 12:
                    boundary[n][0] = 0;
                    boundary[n][1] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                    boundary[n][2] = 1;
                    boundary[n][3] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                    break;
                case 4:
                case 11:
                    boundary[n][0] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                    boundary[n][1] = 1;
                    boundary[n][2] = 1;
                    boundary[n][3] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                    break;
                // Saddle cell: diagonal corners share a sign, so the zero line crosses all four
                // edges and forms two segments.
                case 5:
                case 10:
                {
                    truly[n] = true;

                    double acz;
                    acz = z[0][0] + z[1][0] + z[1][1] + z[0][1];
                    // The corner sum stands in for the sign at the centre. When it matches the
                    // sign of corners 1 and 4 (mask 5), those corners are joined through the
                    // centre, and the segments cut off the other two corners.
                    if ((acz > 0 && npv == 5) || (acz <= 0 && npv == 10))
                    {
                        boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                        boundary[n][1] = 0;
                        boundary[n][2] = 1;
                        boundary[n][3] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                        boundary[n][4] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                        boundary[n][5] = 1;
                        boundary[n][6] = 0;
                        boundary[n][7] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                    }
                    else
                    {
                        boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                        boundary[n][1] = 0;
                        boundary[n][2] = 0;
                        boundary[n][3] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                        boundary[n][4] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                        boundary[n][5] = 1;
                        boundary[n][6] = 1;
                        boundary[n][7] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                    }
                }
                break;
            }
       }
       // The first segment of fx is vertical, so compare the x coordinates of gx's segment ends
       // with its x.
       if (boundary[0][2] == boundary[0][0])
       {
           if (((boundary[1][0] > boundary[0][0]) ^
                   (boundary[1][2] > boundary[0][0])))
               return true;
       }
       else
       {
           // This is the line y = mbb * x + bbb through the first segment of fx.
           double mbb = (boundary[0][3] - boundary[0][1])
                   / (boundary[0][2] - boundary[0][0]);
           double bbb = boundary[0][1] - (boundary[0][0] * mbb);
           // True when exactly one end of gx's segment lies above the line. Both segments run edge
           // to edge inside the cell, so straddling the line means crossing the segment inside the
           // cell.
           if (((boundary[1][1] - (mbb * boundary[1][0]) - bbb > 0) ^
              (boundary[1][3] - (boundary[1][2] * mbb) - bbb > 0)))
              return true;
       }
       // The remaining pairings are tested in turn: second fx with first gx, second fx with second
       // gx, then first fx with second gx.
       if (truly[0])
       {
           if (boundary[0][6] == boundary[0][4])
           {
               if ((boundary[1][0] > boundary[0][4]) ^
                  (boundary[1][2] > boundary[0][4]))
                  return true;
           }
           else
           {
               double mbb = (boundary[0][7] - boundary[0][5])
                            / (boundary[0][6] - boundary[0][4]);
               double bbb = boundary[0][5] - (boundary[0][4] * mbb);
               if (((boundary[1][1] - (mbb * boundary[1][0]) - bbb > 0) ^
                  (boundary[1][3] - (boundary[1][2] * mbb) - bbb > 0)))
                  return true;
           }
           if (truly[1])
           {
               if (boundary[0][6] == boundary[0][4])
               {
                   if ((boundary[1][4] > boundary[0][4]) ^
                       (boundary[1][6] > boundary[0][4]))
                   return true;
               }
               else
               {
                   double mbb = (boundary[0][7] - boundary[0][5])
                                / (boundary[0][6] - boundary[0][4]);
                   double bbb = boundary[0][5] - (boundary[0][4] * mbb);
                   if (((boundary[1][5] - (mbb * boundary[1][4]) - bbb > 0) ^ (boundary[1][7] - (boundary[1][6] * mbb) - bbb > 0)))
                      return true;
               }
           }
       }
       if (truly[1])
       {
           if (boundary[0][2] == boundary[0][0])
           {
               if ((boundary[1][4] > boundary[0][0]) ^
                      (boundary[1][6] > boundary[0][0]))
                  return true;
           }
           else
           {
               double mbb = (boundary[0][3] - boundary[0][1])
                     / (boundary[0][2] - boundary[0][0]);
               double bbb = boundary[0][1] - (boundary[0][0] * mbb);
               if (((boundary[1][5] - (mbb * boundary[1][4]) - bbb > 0) ^
                   (boundary[1][7] - (boundary[1][6] * mbb) - bbb > 0)))
                   return true;
           }
       }
       return false;
    }
}
