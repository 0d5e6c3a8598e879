/*
 * Stand-in for EpMedia's VideoHandle.EpVideo: the input video of an edit.
 */
package VideoHandle;

public class EpVideo {
    public EpVideo(String videoPath) {
    }
}
