/*
 * An AWT canvas that paints one image at its top-left corner. It takes the image's size as its own
 * once the dimensions are known. It is its own ImageObserver: loading progress calls imageUpdate,
 * which resizes and repaints it.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageLabel extends Canvas {

  private Image   image;
  /**
   * -1 means not yet known; until both are set, minimumSize and preferredSize report -1 by -1.
   */
  private int     width = -1;
  private int     height = -1;

  public ImageLabel(Image image) {
    setImage(image);
  }
  /**
   * Applies the size only when both values are known, so a partial report leaves the previous size
   * in place.
   */
  private void changeSize(int width, int height) {
    if ((width != -1) && (height != -1)) {
      this.width = width;
      this.height = height;
      resize(this.width, this.height);
    }
  }
  /**
   * Returning false stops further updates. That happens on error or abort, and once a full frame
   * or all bits have arrived, after a last repaint. Partial bits schedule a repaint within 100 ms
   * and keep listening.
   */
  public boolean imageUpdate(Image image, int infoflags,
                                    int x, int y, int width, int height) {
    boolean   error = (infoflags & ImageObserver.ERROR) != 0;
    boolean   abort = (infoflags & ImageObserver.ABORT) != 0;
    boolean   width_flag = (infoflags & ImageObserver.WIDTH) != 0;
    boolean   height_flag = (infoflags & ImageObserver.HEIGHT) != 0;
    boolean   props_flag = (infoflags & ImageObserver.PROPERTIES) != 0;
    boolean   some_flag = (infoflags & ImageObserver.SOMEBITS) != 0;
    boolean   frame_flag = (infoflags & ImageObserver.FRAMEBITS) != 0;
    boolean   all_flag = (infoflags & ImageObserver.ALLBITS) != 0;

    if (error || abort) {
      return false;
    }
    if (width_flag || height_flag || frame_flag || all_flag) {
      changeSize(width, height);
    }
    if (frame_flag || all_flag) {
      repaint();
      return false;
    }
    else if (some_flag)
      repaint(100L);
    return true;
  }
  public Dimension minimumSize() {
    return new Dimension(width, height);
  }
  public void paint(Graphics g) {
    g.drawImage(image, 0, 0, this);
  }
  public Dimension preferredSize() {
    return minimumSize();
  }

  public void setImage(Image image) {
    invalidate();
    this.image = image;
    // Reset before asking the image, because getWidth and getHeight return -1 while loading; in
    // that case imageUpdate supplies the size later.
    height = width = -1;
    changeSize(image.getWidth(this), image.getHeight(this));
    repaint();
  }
}
