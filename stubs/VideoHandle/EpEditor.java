/*
 * Stand-in for EpMedia's VideoHandle.EpEditor (an FFmpeg-based video editor). There is no encoder
 * here, so no video can be re-encoded: exec reports failure on the calling thread and writes no
 * output, and callers go on with the original file.
 */
package VideoHandle;

public class EpEditor {

    public static class OutputOption {
        public final String outPath;
        public int frameRate;
        public int bitRate;
        private int width;
        private int height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public static void exec(EpVideo video, OutputOption outputOption, OnEditorListener listener) {
        listener.onFailure();
    }
}
