package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * Tarea temporizada que, tras un tiempo, vuelve a permitir el movimiento
 * lateral si el sprite sigue girando.
 */
final class FlagTask extends TimerTask {

    /** Sprite relacionado con la tarea */
    private final Sprite sprite;

    /** Temporizador que solo corre esta tarea; termina con ella */
    private final Timer timer;

    /**
     * Constructor de la tarea.
     *
     * @param sprite Sprite al que se aplica la tarea
     * @param timer  Temporizador que la corre
     */
    FlagTask(Sprite sprite, Timer timer) {
        this.sprite = sprite;
        this.timer = timer;
    }

    /**
     * Método ejecutado por el temporizador.
     * Si el juego está en estado "busy", no se hace nada.
     * Si el sprite está girando, se actualizan las banderas de movimiento
     * horizontal permitido tanto a la izquierda como a la derecha.
     */
    @Override
    public final void run() {
        // This run is the timer's last, so its thread ends.
        timer.cancel();
        // While busy the task does nothing, so a stop or approach already in progress is not
        // overridden.
        if (RaceGame.busy) {
            return;
        }
        // Only the turning animations 1 and 2 re-enable both directions.
        if ((sprite.animation == 1 || sprite.animation == 2)) {
            RaceGame.goRight = true;
            RaceGame.goLeft = true;
        }
    }
}
