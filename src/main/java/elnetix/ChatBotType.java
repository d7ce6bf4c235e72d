/*
 * The three bot kinds that ChatBotFactory can build.
 */
package elnetix;

enum ChatBotType {
    CLEVERBOT,
    ELIZABOT,
    SIMPLEBOT
}
