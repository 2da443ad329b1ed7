/*
 * Wraps a compiled RenderScript script named "canny" so Java code can bind five Allocation globals
 * and launch twenty kernels on the RenderScript runtime. Each setter sends an Allocation to a
 * numbered script variable slot and keeps the same reference in a Java field, which the matching
 * getter returns. Each kernel has a KernelID factory for script groups and a pair of forEach
 * methods. The short form passes null launch options. The long form checks element types, and for
 * kernels with both an input and an output also their shapes, before passing the slot number and
 * allocations to ScriptC.forEach. A mismatch throws RSRuntimeException on the calling thread
 * before any launch.
 */
package com.tornelix.pigment.features.imports;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.Type;

public class ScriptC_canny extends ScriptC {
    /**
     * Java-side copies of the script globals in slots 0 to 4. Each stays null until its setter
     * runs, and the getters read only these copies, never the script.
     */
    private Allocation currentFrame;
    private Allocation currentRGBFrame;
    private Allocation blurImage;
    private Allocation edgeImage;
    private Allocation houghOutput;
    /**
     * Elements are created once here and reused by every compatibility check, so a launch does not
     * build new Element objects.
     */
    private Element allocationElement;
    private Element u16Element;
    private Element u8Element;
    private Element u8x4Element;
    private Element i32x2Element;

    public ScriptC_canny(RenderScript rs) {
        // Loads the script resource "canny" from two bitcode arrays supplied by cannyBitCode, one
        // for 32-bit and one for 64-bit targets, on the given RenderScript context.
        super(rs, "canny", cannyBitCode.getBitCode32(), cannyBitCode.getBitCode64());
        allocationElement = Element.ALLOCATION(rs);
        u16Element = Element.U16(rs);
        u8Element = Element.U8(rs);
        u8x4Element = Element.U8_4(rs);
        i32x2Element = Element.I32_2(rs);
    }

    /**
     * Synchronized so that two threads calling this setter cannot interleave the native setVar
     * with the field write and leave the cached reference out of step with slot 0.
     */
    public synchronized void set_gCurrentFrame(Allocation v) {
        setVar(0, v);
        currentFrame = v;
    }

    /**
     * Returns the last value passed to the setter, or null if none was set; it is not read back
     * from the script.
     */
    public Allocation get_gCurrentFrame() {
        return currentFrame;
    }

    /**
     * FieldID for slot 0, used when connecting this global inside a ScriptGroup; the slot number
     * must match set_gCurrentFrame.
     */
    public FieldID getFieldID_gCurrentFrame() {
        return createFieldID(0, null);
    }

    public synchronized void set_gCurrentRGBFrame(Allocation v) {
        // Slot 1 holds the RGB frame; slot numbers here must follow the order of the globals in
        // the compiled script.
        setVar(1, v);
        currentRGBFrame = v;
    }

    public Allocation get_gCurrentRGBFrame() {
        return currentRGBFrame;
    }

    public FieldID getFieldID_gCurrentRGBFrame() {
        return createFieldID(1, null);
    }

    public synchronized void set_blurImage(Allocation v) {
        // Slot 2; like the other setters, this accepts any Allocation without checking its element
        // or size.
        setVar(2, v);
        blurImage = v;
    }

    public Allocation get_blurImage() {
        return blurImage;
    }

    public FieldID getFieldID_blurImage() {
        return createFieldID(2, null);
    }

    public synchronized void set_edgeImage(Allocation v) {
        // Slot 3; the edge image global, set under the same lock pattern as the other setters.
        setVar(3, v);
        edgeImage = v;
    }

    public Allocation get_edgeImage() {
        return edgeImage;
    }

    public FieldID getFieldID_edgeImage() {
        return createFieldID(3, null);
    }

    public synchronized void set_hough_output(Allocation v) {
        // Slot 4; the Java name hough_output is mapped to the field houghOutput, but the slot
        // number is what reaches the script.
        setVar(4, v);
        houghOutput = v;
    }

    public Allocation get_hough_output() {
        return houghOutput;
    }

    public FieldID getFieldID_hough_output() {
        return createFieldID(4, null);
    }

    public KernelID getKernelID_black_ushort() {
        // Kernel slot 1 with the script's signature value, passed unchanged; the null input and
        // output elements leave element checks out of the KernelID itself.
        return createKernelID(1, 34, null, null);
    }

    public void forEach_black_ushort(Allocation aout) {
        // Short form: delegates with null LaunchOptions, so the kernel runs over the whole output
        // allocation.
        forEach_black_ushort(aout, null);
    }

    public void forEach_black_ushort(Allocation aout, Script.LaunchOptions sc) {
        // A null aout fails here with NullPointerException from getType(), before any native call.
        if (!aout.getType().getElement().isCompatible(this.u16Element)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }
        // Output-only launch: no input allocation, no user data, and the caller's options or null
        // for the full range.
        this.forEach(1, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_black_uchar() {
        return createKernelID(2, 34, null, null);
    }

    public void forEach_black_uchar(Allocation aout) {
        forEach_black_uchar(aout, null);
    }

    public void forEach_black_uchar(Allocation aout, Script.LaunchOptions sc) {
        // Same pattern as black_ushort but for a single-byte element; a U16 allocation is rejected
        // here.
        if (!aout.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        this.forEach(2, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_black_uchar4() {
        return createKernelID(3, 34, null, null);
    }

    public void forEach_black_uchar4(Allocation aout) {
        forEach_black_uchar4(aout, null);
    }

    public void forEach_black_uchar4(Allocation aout, Script.LaunchOptions sc) {
        // Requires a four-byte-per-cell allocation, the same element that the toRGB family checks.
        if (!aout.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        this.forEach(3, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_toRGB() {
        return createKernelID(4, 58, null, null);
    }

    public void forEach_toRGB(Allocation aout) {
        forEach_toRGB(aout, null);
    }

    public void forEach_toRGB(Allocation aout, Script.LaunchOptions sc) {
        // toRGB, toWhiteRGB, toRGBfuzz and toWhiteRGBfuzz share this U8_4 output check and differ
        // only in the kernel slot they launch (4 to 7).
        if (!aout.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        this.forEach(4, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_toWhiteRGB() {
        return createKernelID(5, 58, null, null);
    }

    public void forEach_toWhiteRGB(Allocation aout) {
        forEach_toWhiteRGB(aout, null);
    }

    public void forEach_toWhiteRGB(Allocation aout, Script.LaunchOptions sc) {
        if (!aout.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // Slot 5 runs with no input allocation, so any source data comes from the script's
        // globals.
        this.forEach(5, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_toRGBfuzz() {
        return createKernelID(6, 58, null, null);
    }

    public void forEach_toRGBfuzz(Allocation aout) {
        forEach_toRGBfuzz(aout, null);
    }

    public void forEach_toRGBfuzz(Allocation aout, Script.LaunchOptions sc) {
        if (!aout.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // Slot 6 launch; the check above is the only validation done on the Java side.
        this.forEach(6, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_toWhiteRGBfuzz() {
        return createKernelID(7, 58, null, null);
    }

    public void forEach_toWhiteRGBfuzz(Allocation aout) {
        forEach_toWhiteRGBfuzz(aout, null);
    }

    public void forEach_toWhiteRGBfuzz(Allocation aout, Script.LaunchOptions sc) {
        if (!aout.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // Slot 7 launch with the same output-only form as slots 4 to 6.
        this.forEach(7, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_toRGBCartoon() {
        return createKernelID(8, 59, null, null);
    }

    public void forEach_toRGBCartoon(Allocation ain, Allocation aout) {
        forEach_toRGBCartoon(ain, aout, null);
    }

    /**
     * Both allocations must be U8_4. The shape check below then requires an exact match, so the
     * kernel can read one input cell for each output cell.
     */
    public void forEach_toRGBCartoon(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        if (!aout.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        // Compares count, X, Y, Z, faces and mipmaps. For example, 640x480 and 480x640 both hold
        // 307200 cells but fail on X, so the launch is refused.
        if (tIn.getCount() != tOut.getCount() || tIn.getX() != tOut.getX() || tIn.getY() != tOut.getY() ||
                tIn.getZ() != tOut.getZ() || tIn.hasFaces() != tOut.hasFaces() || tIn.hasMipmaps() != tOut.hasMipmaps()) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        this.forEach(8, ain, aout, null, sc);
    }

    public KernelID getKernelID_toCartoon() {
        return createKernelID(9, 58, null, null);
    }

    public void forEach_toCartoon(Allocation aout) {
        forEach_toCartoon(aout, null);
    }

    /**
     * Output-only variant of the cartoon kernel. Unlike toRGBCartoon, it takes no input allocation
     * and does no shape check.
     */
    public void forEach_toCartoon(Allocation aout, Script.LaunchOptions sc) {
        if (!aout.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        this.forEach(9, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_getLum() {
        return createKernelID(10, 35, null, null);
    }

    public void forEach_getLum(Allocation ain, Allocation aout) {
        forEach_getLum(ain, aout, null);
    }

    /**
     * Converts from a U8_4 input to a U8 output. Only the element types differ. A 640x480 U8_4
     * input with a 640x480 U8 output passes, while a 320x240 output throws.
     */
    public void forEach_getLum(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        if (!aout.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        if (tIn.getCount() != tOut.getCount() || tIn.getX() != tOut.getX() || tIn.getY() != tOut.getY() ||
                tIn.getZ() != tOut.getZ() || tIn.hasFaces() != tOut.hasFaces() || tIn.hasMipmaps() != tOut.hasMipmaps()) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        // The ain and aout order in forEach matches the kernel's input and output parameters.
        this.forEach(10, ain, aout, null, sc);
    }

    public KernelID getKernelID_getyuv_y() {
        return createKernelID(11, 58, null, null);
    }

    public void forEach_getyuv_y(Allocation aout) {
        forEach_getyuv_y(aout, null);
    }

    /**
     * Writes single-byte cells with no input allocation; any source must already be bound through
     * the globals.
     */
    public void forEach_getyuv_y(Allocation aout, Script.LaunchOptions sc) {
        if (!aout.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        this.forEach(11, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_blur_uchar() {
        return createKernelID(12, 58, null, null);
    }

    public void forEach_blur_uchar(Allocation aout) {
        forEach_blur_uchar(aout, null);
    }

    public void forEach_blur_uchar(Allocation aout, Script.LaunchOptions sc) {
        // Blur kernel for U8 cells, unlike blur and blurRGB, which check U16.
        if (!aout.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        this.forEach(12, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_blurRGB() {
        return createKernelID(13, 58, null, null);
    }

    public void forEach_blurRGB(Allocation aout) {
        forEach_blurRGB(aout, null);
    }

    public void forEach_blurRGB(Allocation aout, Script.LaunchOptions sc) {
        // Checks the output against U16, not U8_4, so an RGBA allocation is rejected here.
        if (!aout.getType().getElement().isCompatible(this.u16Element)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }
        this.forEach(13, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_blur() {
        return createKernelID(14, 58, null, null);
    }

    public void forEach_blur(Allocation aout) {
        forEach_blur(aout, null);
    }

    public void forEach_blur(Allocation aout, Script.LaunchOptions sc) {
        // Same U16 requirement and output-only form as blurRGB; only the slot differs (14).
        if (!aout.getType().getElement().isCompatible(this.u16Element)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }
        this.forEach(14, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_edge() {
        return createKernelID(15, 58, null, null);
    }

    public void forEach_edge(Allocation aout) {
        forEach_edge(aout, null);
    }

    public void forEach_edge(Allocation aout, Script.LaunchOptions sc) {
        // Edge output is U8, the same element hysteresis and hough_thin expect as input, so its
        // result can be fed to them.
        if (!aout.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        this.forEach(15, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_thin() {
        return createKernelID(16, 58, null, null);
    }

    public void forEach_thin(Allocation aout) {
        forEach_thin(aout, null);
    }

    public void forEach_thin(Allocation aout, Script.LaunchOptions sc) {
        // Slot 16 writes U8 cells with no input allocation, in the same form as edge.
        if (!aout.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        this.forEach(16, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_hysteresis() {
        return createKernelID(17, 59, null, null);
    }

    public void forEach_hysteresis(Allocation ain, Allocation aout) {
        forEach_hysteresis(ain, aout, null);
    }

    /**
     * Input and output must both be U8 with identical shape, because the kernel pairs cells one to
     * one.
     */
    public void forEach_hysteresis(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        if (!aout.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        if (tIn.getCount() != tOut.getCount() || tIn.getX() != tOut.getX() || tIn.getY() != tOut.getY() ||
                tIn.getZ() != tOut.getZ() || tIn.hasFaces() != tOut.hasFaces() || tIn.hasMipmaps() != tOut.hasMipmaps()) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        // Slot 17, launched only after all three checks have passed.
        this.forEach(17, ain, aout, null, sc);
    }

    public KernelID getKernelID_hough_map() {
        return createKernelID(18, 58, null, null);
    }

    public void forEach_hough_map(Allocation aout) {
        forEach_hough_map(aout, null);
    }

    public void forEach_hough_map(Allocation aout, Script.LaunchOptions sc) {
        // Checks U8_4 output, the same element as the RGB kernels, so its result can be shown as
        // an RGBA image.
        if (!aout.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        this.forEach(18, (Allocation) null, aout, null, sc);
    }

    public KernelID getKernelID_hough() {
        return createKernelID(19, 33, null, null);
    }

    public void forEach_hough(Allocation ain) {
        forEach_hough(ain, null);
    }

    /**
     * The only kernel with an input and no output. It requires I32_2 cells, and there is no shape
     * check because there is nothing to compare against.
     */
    public void forEach_hough(Allocation ain, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(this.i32x2Element)) {
            throw new RSRuntimeException("Type mismatch with I32_2!");
        }
        // A null output means the launch returns nothing to the caller through an allocation.
        this.forEach(19, ain, null, null, sc);
    }

    public KernelID getKernelID_hough_thin() {
        return createKernelID(20, 59, null, null);
    }

    public void forEach_hough_thin(Allocation ain, Allocation aout) {
        forEach_hough_thin(ain, aout, null);
    }

    /**
     * Same checks as hysteresis: both allocations U8 and equal in every dimension.
     */
    public void forEach_hough_thin(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        if (!aout.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        if (tIn.getCount() != tOut.getCount() || tIn.getX() != tOut.getX() || tIn.getY() != tOut.getY() ||
                tIn.getZ() != tOut.getZ() || tIn.hasFaces() != tOut.hasFaces() || tIn.hasMipmaps() != tOut.hasMipmaps()) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        // Slot 20 is the highest kernel slot this wrapper launches.
        this.forEach(20, ain, aout, null, sc);
    }
}
