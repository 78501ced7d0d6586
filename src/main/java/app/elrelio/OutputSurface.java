/*
 * Sets up the GL objects for rendering decoded frames: the given program, a passthrough shader, a
 * texture wrapped in a SurfaceTexture, and a Surface over it that a producer can draw into. The
 * constructor issues GL calls, so it needs a current GL context on the calling thread. Frame
 * arrival is signalled through frameAvailable under frameSyncObject, where a consumer can wait.
 * The matrices are 4x4 float arrays in the layout android.opengl.Matrix uses.
 */
package app.elrelio;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.daasuu.mp4compose.FillMode;
import com.daasuu.mp4compose.FillModeCustomItem;
import com.daasuu.mp4compose.Rotation;

import java.util.Objects;

import n7.GlUtils;
import w5.GlProgram;
import x5.GlDrawer;
import x5.GlQuad;
import x5.SurfaceTextureHolder;

public final class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {

	public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
	public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
	public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

	public int textureId;
	public SurfaceTextureHolder surfaceTextureHolder;
	public Surface surface;
	public Object frameSyncObject = new Object();

	public boolean frameAvailable;

	public GlProgram shaderProgram;
	public GlProgram inputProgram;
	public GlDrawer drawer;
	public GlQuad renderer;
	public GlQuad quad;
	public float[] textureMatrix = new float[16];
	public float[] mvpMatrix = new float[16];
	public float[] modelMatrix = new float[16];

	public float[] viewMatrix = new float[16];
	public float[] projectionMatrix = new float[16];
	public Rotation rotation = Rotation.NORMAL;

	public Size inputSize;

	public Size outputSize;

	public FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;

	public FillModeCustomItem fillModeCustomItem;
	public boolean flipHorizontal = false;
	public boolean flipVertical = false;

	public OutputSurface(@NonNull GlProgram shaderProgram) {
		this.inputProgram = shaderProgram;
		shaderProgram.setup();
		this.quad = new GlQuad();
		// A passthrough program: the vertex stage copies the position and forwards the texture
		// coordinate's xy, and the fragment stage samples sTexture with no change.
		this.shaderProgram = new GlProgram(
				"attribute highp vec4 aPosition;\n" +
				"attribute highp vec4 aTextureCoord;\n" +

				"varying highp vec2 vTextureCoord;\n" +

				"void main() {\n" +
				"gl_Position = aPosition;\n" +
				"vTextureCoord = aTextureCoord.xy;\n" + "}\n",

				"precision mediump float;" + "\n" +

				"varying highp vec2 vTextureCoord;" + "\n" +
				"uniform lowp sampler2D sTexture;" + "\n" +
				"void main() {" + "\n" +
				"gl_FragColor = texture2D(sTexture, vTextureCoord);" + "\n" +  "}" + "\n");
		this.shaderProgram.setup();
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		this.textureId = textures[0];

		this.surfaceTextureHolder = new SurfaceTextureHolder(textureId);
		// With the listener set to this, each frame the SurfaceTexture receives calls
		// onFrameAvailable.
		this.surfaceTextureHolder.listener = this;
		SurfaceTexture surfaceTexture = surfaceTextureHolder.surfaceTexture;
		this.surface = new Surface(surfaceTexture);

		Objects.requireNonNull(surfaceTextureHolder);
		GLES20.glBindTexture(36197, this.textureId);
		Objects.requireNonNull(surfaceTextureHolder);
		GlUtils.setupTextureParameters(36197);
		Objects.requireNonNull(surfaceTextureHolder);

		GLES20.glBindTexture(3553, 0);
		this.drawer = new GlDrawer();
		this.drawer.setup();

		this.renderer = new GlQuad();
		// The camera sits at (0, 0, 5), looks at the origin and has the y axis pointing up.
		Matrix.setLookAtM(this.viewMatrix, 0, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
		GLES20.glGetIntegerv(3379, textures, 0);
	}

	@Override
	public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
		synchronized (this.frameSyncObject) {
			// Something must clear frameAvailable before the next frame arrives; a second frame
			// before that throws, since the first would be lost. notifyAll wakes any thread
			// waiting on frameSyncObject.
			if (this.frameAvailable) {
				throw new RuntimeException("frameAvailable already set, frame could be dropped");
			}
			this.frameAvailable = true;
			this.frameSyncObject.notifyAll();
		}
	}
}
