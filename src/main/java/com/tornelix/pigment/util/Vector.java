package com.tornelix.pigment.util;

import android.opengl.Matrix;

public final class Vector {

    public static void mapMV(float[] resultVec, int resultVecOffset, float[] lhsMat, int lhsMatOffset, float[] rhsVec, int rhsVecOffset) {
        // Maps the vector through the inverse of the given matrix
        float[] viewInv = new float[16];
        // The inverse is recomputed on every call; lhsMat is read as a column-major 4x4.
        Matrix.invertM(viewInv, 0, lhsMat, lhsMatOffset);
        Matrix.multiplyMV(resultVec, resultVecOffset, viewInv, 0, rhsVec, rhsVecOffset);
    }

}
