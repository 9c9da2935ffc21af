/*
 * Tests torch relocation in two ways. In-process tests run on the stubs' Level, where breaking the
 * stone under a torch at 0 1 0 leaves either air or a torch hung on a nearby stone. End-to-end
 * tests run the stubs' game in its own JVM and match its printed block changes and sounds. The
 * in-process tests all change the one cached ModConfig, so putBack restores it after each test.
 */
package net.raldera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.raldera.config.ConfigManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs with the stand-in loader as Java agent, so the mixins are applied as in the game. */
class RalderaTest {
    private static final BlockPos BELOW = new BlockPos(0, 0, 0);
    private static final BlockPos EAST = new BlockPos(1, 1, 0);
    /**
     * Hung on the stone at 1 1 0, the torch faces west, because canSurvive checks the neighbour
     * opposite the facing.
     */
    private static final String ON_EAST = "minecraft:torch[facing=west]";
    /**
     * The printed 0.8 volume and pitch differ from SoundType's raw 0.6 and 1.0, so these are the
     * values as passed to playSound.
     */
    private static final String SOUNDS = "sound block.wood.break 0.8 0.8\nsound block.wood.place 0.8 0.8\n";
    private static final String RELOCATED = "0 1 0 -> " + ON_EAST + "\n";
    /**
     * Captures the shared cached config and its original list, so putBack can undo a test's
     * changes.
     */
    private final ConfigManager.ModConfig config = ConfigManager.getConfig();
    private final List<String> relocatableBlocks = config.relocatableBlocks;

    @TempDir
    Path dir;

    @AfterEach
    void putBack() {
        config.useTags = true;
        config.relocatableBlocks = relocatableBlocks;
    }

    /** Breaks the stone below a torch at 0 1 0 with stone at the given places; returns what is left there. */
    private String breakBelowTorch(BlockPos... stones) {
        Level level = new Level();
        level.setBlock(BELOW, Block.STONE.stateFacing(null));
        for (BlockPos stone : stones) {
            level.setBlock(stone, Block.STONE.stateFacing(null));
        }
        level.setBlock(new BlockPos(0, 1, 0), Block.TORCH.stateFacing(Direction.UP));
        // Air at BELOW makes Level call updateShape on the torch above, whose support is gone; the
        // returned string shows whether the torch broke or was rehung.
        level.setBlock(BELOW, Block.AIR.stateFacing(null));
        return level.getBlockState(new BlockPos(0, 1, 0)).toString();
    }

    @Test
    void torchHangsOnTheFirstSideInDirectionOrder() {
        assertEquals(ON_EAST, breakBelowTorch(EAST));
        // With stones east and south, the torch hangs on the south one, facing north, because
        // SOUTH comes before EAST in Direction; with stones north and south, NORTH wins and the
        // torch faces south.
        assertEquals("minecraft:torch[facing=north]", breakBelowTorch(EAST, new BlockPos(0, 1, 1)));
        assertEquals("minecraft:torch[facing=south]", breakBelowTorch(new BlockPos(0, 1, -1), new BlockPos(0, 1, 1)));
    }

    @Test
    void torchBreaksWithoutOtherSupport() {
        assertEquals("minecraft:air", breakBelowTorch());
    }

    @Test
    void tagCountsOnlyWithUseTags() {
        config.relocatableBlocks = List.of();
        // With the list emptied, only the tag can mark the torch as relocatable, so useTags alone
        // decides between breaking and rehanging.
        config.useTags = false;
        assertEquals("minecraft:air", breakBelowTorch(EAST));
        config.useTags = true;
        assertEquals(ON_EAST, breakBelowTorch(EAST));
    }

    /** Starts the stand-in game in a process of its own in dir and types the README's example. */
    private String play() throws IOException {
        // The jar path resolves against this JVM's working directory before the child process
        // starts in dir.
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-javaagent:" + Path.of("../stubs/target/stubs.jar").toAbsolutePath(),
                "-cp", System.getProperty("java.class.path"), "stubs.Loader")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        game.getOutputStream().write(("place 0 0 0 minecraft:stone\nplace 1 1 0 minecraft:stone\n"
                + "place 0 1 0 minecraft:torch\nbreak 0 0 0\n").getBytes());
        // Closing stdin ends the game's read loop, so the process exits and readAllBytes returns.
        game.getOutputStream().close();
        return new String(game.getInputStream().readAllBytes());
    }

    @Test
    void gameWritesTheDefaultConfigAndRelocatesWithBothSounds() throws IOException {
        // The empty dir makes the game write the default config; the output ends with the broken
        // stone, both sounds, then the rehung torch.
        assertTrue(play().endsWith("0 0 0 -> minecraft:air\n" + SOUNDS + RELOCATED));
        assertTrue(Files.readString(dir.resolve("config/raldera.json")).contains("\"useTags\": true"));
    }

    @Test
    void configFileSwitchesRelocationAndSoundAndAnUnreadableOneKeepsTheDefaults() throws IOException {
        Path file = Files.createDirectories(dir.resolve("config")).resolve("raldera.json");
        Files.writeString(file, "{\"enabled\": false}");
        // With enabled false, the torch simply breaks and no sound plays.
        assertTrue(play().endsWith("0 0 0 -> minecraft:air\n0 1 0 -> minecraft:air\n"));
        Files.writeString(file, "{\"playSound\": false}");
        assertTrue(play().endsWith("0 0 0 -> minecraft:air\n" + RELOCATED));
        Files.writeString(file, "{");
        // Only the tail is matched, since the logged error can come after the broken stone's line;
        // the defaults still apply.
        assertTrue(play().endsWith(SOUNDS + RELOCATED));
        assertEquals("{", Files.readString(file));
    }
}
