/*
 * Builds a larger, piloted bomber model with an open cockpit and a seat on top of the stacked
 * plates. createBodyLayer adds seventeen named parts to the mesh root, each one a single box at
 * PartPose.ZERO with no inflation, and maps them onto a 256 by 256 texture. The constructor hands
 * the baked root to EntityModel.
 */
package de.sollatix.black_bombardment.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;

public class PilotBomberModel extends EntityModel<EntityRenderState> {

    /**
     * The namespace, the path "pilot_bomber" and the layer name "main" form the key this layer is
     * registered and looked up under.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("black_bombardment", "pilot_bomber"), "main"
    );

    public PilotBomberModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation d = new CubeDeformation(0.0F);
        // Each part is one box at PartPose.ZERO, so the coordinates given are its actual place in
        // the model. Children are keyed by name, so reusing a name would replace the earlier part.
        root.addOrReplaceChild("nose", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.0F, -2.5F, -32.0F, 8.0F, 3.0F, 12.0F, d), PartPose.ZERO);
        // Texture rows follow the rule that a box unfolds to d+h rows. The 8x3x12 nose uses 15
        // rows from row 0, so the core starts at row 15. The core's 52+4 = 56 rows end at 71,
        // where the lower plate starts, and that plate's 36+2 = 38 rows lead to 109, where the
        // middle plate starts.
        root.addOrReplaceChild("core", CubeListBuilder.create()
                .texOffs(0, 15).addBox(-12.0F, -2.5F, -20.0F, 24.0F, 4.0F, 52.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("lower_pyramid", CubeListBuilder.create()
                .texOffs(0, 71).addBox(-36.0F, 1.5F, -18.0F, 72.0F, 2.0F, 36.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("mid_pyramid", CubeListBuilder.create()
                .texOffs(0, 109).addBox(-24.0F, -0.5F, -14.0F, 48.0F, 2.0F, 28.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("upper_pyramid", CubeListBuilder.create()
                .texOffs(0, 139).addBox(-13.0F, -2.5F, -10.0F, 26.0F, 2.0F, 20.0F, d), PartPose.ZERO);
        // The cockpit parts take their texture from column 124 onward, to the right of the
        // fuselage boxes. The floor covers Y -4 to -2 and the roof Y -19 to -17, and the side
        // walls between them fill the 15 units in between.
        root.addOrReplaceChild("cockpit_floor", CubeListBuilder.create()
                .texOffs(124, 0).addBox(-13.0F, -4.0F, -30.0F, 26.0F, 2.0F, 36.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("cockpit_roof", CubeListBuilder.create()
                .texOffs(124, 38).addBox(-13.0F, -19.0F, -30.0F, 26.0F, 2.0F, 30.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("cockpit_back", CubeListBuilder.create()
                .texOffs(124, 70).addBox(-13.0F, -17.0F, 2.0F, 26.0F, 15.0F, 4.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("cockpit_left_wall", CubeListBuilder.create()
                .texOffs(124, 89).addBox(12.0F, -17.0F, -28.0F, 2.0F, 15.0F, 32.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("cockpit_right_wall", CubeListBuilder.create()
                .texOffs(160, 89).addBox(-14.0F, -17.0F, -28.0F, 2.0F, 15.0F, 32.0F, d), PartPose.ZERO);
        // The windshield frame sits at the front of the cockpit, Z -30 to -28, and outlines the
        // opening between the two side walls.
        root.addOrReplaceChild("windshield_frame_top", CubeListBuilder.create()
                .texOffs(124, 104).addBox(-12.0F, -17.0F, -30.0F, 24.0F, 1.0F, 2.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("windshield_frame_left", CubeListBuilder.create()
                .texOffs(124, 108).addBox(11.0F, -17.0F, -30.0F, 1.0F, 15.0F, 2.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("windshield_frame_right", CubeListBuilder.create()
                .texOffs(130, 108).addBox(-12.0F, -17.0F, -30.0F, 1.0F, 15.0F, 2.0F, d), PartPose.ZERO);
        // The seat is centered on X = 0, with the back standing just behind the base along Z.
        root.addOrReplaceChild("seat_back", CubeListBuilder.create()
                .texOffs(136, 87).addBox(-3.0F, -7.5F, -16.0F, 6.0F, 6.0F, 2.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("seat_base", CubeListBuilder.create()
                .texOffs(136, 95).addBox(-3.0F, -4.0F, -18.0F, 6.0F, 2.0F, 5.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("tail", CubeListBuilder.create()
                .texOffs(124, 53).addBox(-8.0F, -2.0F, 30.0F, 16.0F, 4.0F, 16.0F, d), PartPose.ZERO);
        // The two fins mirror each other across X = 0 and stand above the tail, from Y -10 to -1.
        root.addOrReplaceChild("fin_left", CubeListBuilder.create()
                .texOffs(124, 73).addBox(7.0F, -10.0F, 26.0F, 2.0F, 9.0F, 18.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("fin_right", CubeListBuilder.create()
                .texOffs(166, 73).addBox(-9.0F, -10.0F, 26.0F, 2.0F, 9.0F, 18.0F, d), PartPose.ZERO);
        // The 256 by 256 size has to match the texture image that these UV offsets are measured
        // against.
        return LayerDefinition.create(mesh, 256, 256);
    }
}
